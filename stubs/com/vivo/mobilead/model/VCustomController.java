// Stand-in for the vivo ad SDK's privacy controller.
package com.vivo.mobilead.model;

public abstract class VCustomController {
}
