/*
 * Fetches the remote config on a new thread and hands the parsed result to the app through its
 * handler.
 */
package com.braverex.jieya

import org.json.JSONObject
import java.net.URL

object Strategy {
    fun reqDepenCfg() {
        val app = App.instance()
        val url = app.getString(R.string.server_cfg_url)
        Thread {
            try {
                val cfg = ServerCfg(JSONObject(URL(url).readText()))
                // The worker thread never assigns the field itself; any download or JSON error
                // only writes a log line and keeps the earlier config.
                app.handler.post { app.serverCfg = cfg }
            } catch (e: Exception) {
                MyLog.info("远程配置获取失败: $e")
            }
        }.start()
    }
}
