/*
 * Pairs a database-backed queue with one worker thread that postMessage wakes. The pending flag,
 * guarded by lock, folds any number of posts into a single pass. The network sends in sendAll run
 * outside the lock, so callers never wait on the server.
 */
package com.jaltanex.api.statistics;

import android.content.Context;

import com.jaltanex.api.Constants;
import com.jaltanex.api.modules.loginAndReg.AccounToServer;
import com.jaltanex.api.net.UglNetWork;
import com.jaltanex.api.statistics.beans.StatisticsInfo;
import com.jaltanex.api.utiles.NNLog;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Statistics events are stored in statistics_tab and sent by the queue's own worker, which deletes
 * each row once the server answered OK. Rows whose send failed stay for the next pass: the next
 * postMessage, or the next create().
 */
public class MessageQueue {
	private final DBUtils db;
	private final Object lock = new Object();
	/**
	 * Set by create and postMessage and cleared by the worker when a pass starts. A post that
	 * arrives during a pass sets it again, so that event gets another pass.
	 */
	private boolean pending = false;

	public MessageQueue(Context context) {
		db = DBUtils.getDataBaseInstance(context);
	}

	/**
	 * Starts the worker, which first sends what earlier runs left.
	 */
	public void create() {
		pending = true;
		Thread worker = new Thread(new Runnable() {
			@Override
			public void run() {
				while (true) {
					synchronized (lock) {
						// A loop rather than a single wait guards against spurious wakeups.
						while (!pending) {
							try {
								lock.wait();
							} catch (InterruptedException e) {
								// An interrupt ends the worker for good.
								return;
							}
						}
						pending = false;
					}
					sendAll();
				}
			}
		}, "nn-statistics");
		// Daemon, so the waiting worker does not keep the process alive.
		worker.setDaemon(true);
		worker.start();
	}

	public void postMessage(StatisticsInfo info) {
		// Stored before the worker is woken, so the pass it starts reads the new row.
		db.insertStatistics2DB(info);
		synchronized (lock) {
			pending = true;
			lock.notifyAll();
		}
	}

	private void sendAll() {
		ArrayList<StatisticsInfo> list = db.getAllStatisticsFromDB();
		for (int i = 0; list != null && i < list.size(); i++) {
			StatisticsInfo info = list.get(i);
			// Each row's send is caught on its own, so one failure does not end the pass for the
			// rest.
			try {
				JSONObject jObj = UglNetWork.sendHttpPostRequest("https://" + Constants.serverIp
						+ "/sdkbus/client/statistics?" + info.content);
				if (jObj != null && AccounToServer.isOk(jObj)) {
					db.deleteStatisticsVia_id(info._id);
				}
			} catch (Exception e) {
				NNLog.e("NN_statistics", "failed to send event " + info.eventId + ",e:" + e.toString());
			}
		}
	}
}
