/*
 * Background service that, every five minutes, pushes pending local play-log and favorites changes
 * to the server and then posts a bucket request for each kind. onCreate records the instance, init
 * builds the HTTP client, the local store and both URLs, and a worker thread runs run() while the
 * static running flag is true. Each pass reads pending records, sends each non-empty list through
 * uploadData (JSON from buildJson, posted to collectUrl) and calls uploadBucket for "playlog" and
 * "collect". stop and run share the lock on this, so the store is closed only between passes.
 */
package com.m1905.movievip.mobile.net;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.m1905.lib.HttpClient;
import com.m1905.lib.http.RequestParams;
import com.m1905.lib.http.RequestTask;
import com.m1905.lib.http.method.HttpMethod;
import com.m1905.movievip.mobile.R;
import com.m1905.movievip.mobile.act.AppContext;
import com.m1905.movievip.mobile.model.SyncItem;
import com.m1905.movievip.mobile.data.LocalDataStore;
import com.m1905.movievip.mobile.util.Logger;
import com.m1905.movievip.mobile.util.StringUtils;

import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 同步服务类，采用java的单例设计模式，确保系统中某个类只有一个实例对象
 */
public class SynService extends Service implements Runnable{
	
	/**
	 * Set by onCreate to the running service; getInstance returns it.
	 */
	private static SynService instance;//服务类的单例实例对象
	private String playlogUrl = "";
	private String collectUrl = "";
	/**
	 * Holds only the most recent request, because every send overwrites it; cancelRequest cancels
	 * that one alone.
	 */
	private RequestTask request;//同步的请求类
	LocalDataStore localDb;//本地数据库操作类
	private HttpClient httpClient;//异步请求工具类
	/**
	 * Loop condition for run(). It is volatile so the worker thread sees a stop() made on another
	 * thread, and it exits once it reads false, at the latest after its current sleep.
	 */
	public static volatile boolean running = false;
	
	/**
	 * 采用单例模式生成service对象
	 * @return SynService
	 */
	public static SynService getInstance() {
		// Creates a plain instance only when onCreate has not stored one yet.
		if(instance == null) {
			instance = new SynService();
		}
		return instance;
	}
	
	/**
	 * 初始化一些参数
	 */
	private void init() {
		httpClient = new HttpClient();
		localDb = new LocalDataStore(getApplicationContext());
		// Each URL is the host string resource followed by a path resource, so init needs the
		// service's Context and runs from onCreate.
		playlogUrl = getString(R.string.hostUrl)+ getString(R.string.playlogSyn);
		collectUrl = getString(R.string.hostUrl)+ getString(R.string.collectSyn);
	}
	
	/**
	 * 取消当前的网络请求
	 */
	private void cancelRequest(){
		if(request != null)
			request.cancel(true);
	}
	
	/**
	 * 停止运行service
	 * @param ctx
	 */
	public void stop(Activity ctx) {
		try {
			// Clearing the flag ends the loop at its next check. The store is closed under the
			// same lock run() holds during a pass, so a running pass finishes first and the next
			// one breaks on the null store.
			this.running = false;
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			synchronized (this) {
				if(localDb != null) {
					localDb.close();
					localDb = null;
				}
			}
		}
	}

	/**
	 * 与服务器同步
	 * @param ctx
	 * @param command playlog或者collect
	 * @param handler
	 */
	public void syncToServer(Activity ctx,  String command, Handler handler) {
		
		RequestParams mParams = new RequestParams();
		
		// Without a logged-in user the handler gets message 2 and nothing is sent. An exception
		// while building or sending the request gives -1.
		if(AppContext.getInstance().getUserInfo() == null) {
			Logger.debug("同步失败，您还未登录");
			handler.sendEmptyMessage(2);
		}
		else {
			try {
				Logger.debug("数据请求========="+command);
				mParams.addHeaders(AppContext.getInstance().getHeaders(ctx));
				mParams.addParam("user_code", AppContext.getInstance().getUserInfo().getUserCode());
				mParams.addParam("bucket", command);
				mParams.addParam("object_name", "cms-vip");
				// A fresh random UUID makes each request's parameters differ.
				mParams.addParam("v", UUID.randomUUID().toString());
				request =httpClient. send(HttpMethod.POST, playlogUrl , mParams , 
						new SyncWithHandlerCallback(this, handler , ctx , command) );
				
			} catch (Exception e) {
				handler.sendEmptyMessage(-1);
				e.printStackTrace();
			}
		}
	}
	
	public void uploadBucket( String command ) {
		RequestParams mParams = new RequestParams();
		
		// There is no handler here, so a missing user or a failed send is only logged.
		if(AppContext.getInstance().getUserInfo() == null) {
			Logger.debug("同步失败，您还未登录");
		}
		else {
			try {
				Logger.debug("数据请求========="+command);
				mParams.addHeaders(AppContext.getInstance().getHeaders(getApplicationContext()));
				mParams.addParam("user_code", AppContext.getInstance().getUserInfo().getUserCode());
				mParams.addParam("bucket", command);
				mParams.addParam("object_name", "cms-vip");
				mParams.addParam("v", UUID.randomUUID().toString()); 
				request =httpClient. send(HttpMethod.POST, playlogUrl , mParams , 
						new BucketSyncCallback(this, command) );
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 上传数据到服务器
	 * @param data
	 * @param command 命令，播放记录或者收藏
	 */
	public void uploadData( List data , String command, String option ) {
		RequestParams mParams = new RequestParams();
		
		if(AppContext.getInstance().getUserInfo() == null) {
			Logger.debug("同步失败，您还未登录");
		}
		else {
			try {
				mParams.addHeaders(AppContext.getInstance().getHeaders(getApplicationContext()));
				String json = buildJson(data, command, option);
				mParams.addParam("user_code", ((AppContext)getApplicationContext()).getUserInfo().getUserCode());
				mParams.addParam("bucket", command);
				mParams.addParam("data", json);
				// The list itself goes to DataUploadCallback, together with the command and
				// option, for handling the response.
				request =httpClient. send(HttpMethod.POST, collectUrl , mParams , new DataUploadCallback(this ,command,option,data));
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 将需要上传的数据转换成json格式字符串
	 * @param data
	 * @param command playlog/collect
	 * @return
	 */
	public String buildJson(List data , String command , String option) {
		// Stays empty for an empty list or when building fails, so the caller then posts data as
		// an empty string.
		String json = "";
		if(!data.isEmpty()) {
			try {
				JSONArray arr = new JSONArray();
				// Each element is cast to SyncItem. Example: two items with option "del" become a
				// two-object array, each holding its object_id and stat, object_name "cms-vip",
				// the current time and op "del".
				for(int i=0 ; i<data.size() ; i++) {
					JSONObject obj = new JSONObject();
					obj.put("object_id",( (SyncItem)data.get(i)).getObjectId());
					obj.put("object_name", "cms-vip");
					obj.put("stat", ((SyncItem)data.get(i)).getStat());
					obj.put("create_time", StringUtils.currentTime());
					obj.put("op", option);
					arr.put(obj);
				}
				json = arr.toString();
			} catch (Exception e) {
				e.printStackTrace();
				Logger.debug("生成的json串报错");
			}
		}
		Logger.debug("生成的json串为:"+json);
		return json;
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Stored before init and before the thread starts, so getInstance returns this service
		// from then on.
		this.instance = this;	
		init();
		// The thread runs its loop only while running is true; this method does not set it.
		new Thread(this).start();
		Logger.info("同步服务启动.....");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels only the last request sent; the store is closed in stop.
		cancelRequest();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}
	
	@Override
	public void run() {
		try {
			while(running) {
				Logger.debug("数据请求开始---------->start");
				// The whole pass runs under the lock on this. The check inside it lets stop() end
				// the loop even after the while test has passed.
				synchronized (this) {
				if(!running || localDb == null) break;
				// Records returned by findRecords("0") are given the current user code before
				// pending records are read by that code. If no user is logged in, this throws and
				// the outer catch ends the thread.
				localDb.updateRecords( localDb.findRecords("0") , AppContext.getInstance().getUserInfo().getUserCode() );
				
				//获得本地播放记录中新增数据
				List playlogAddData = localDb.getPendingRecords(((AppContext)getApplicationContext()).getUserInfo().getUserCode(), 
						"playlog", "add");
				//获得本地播放记录中删除的数据
				List playlogDelData = localDb.getPendingRecords(((AppContext)getApplicationContext()).getUserInfo().getUserCode(), 
						"playlog", "del");
				//获得本地收藏中新增的数据
				List collectAddData = localDb.getPendingRecords(((AppContext)getApplicationContext()).getUserInfo().getUserCode(), 
						"collect", "add");
				//获得本地收藏中删除的数据
				List collectDelData = localDb.getPendingRecords(((AppContext)getApplicationContext()).getUserInfo().getUserCode(), 
						"collect", "del");
				
				if(!playlogAddData.isEmpty()) {
					uploadData(playlogAddData, "playlog", "add");
				}
				if(!playlogDelData.isEmpty()) {
					uploadData(playlogDelData, "playlog", "del");
				}
				if(!collectAddData.isEmpty()) {
					uploadData(collectAddData, "collect", "add");
				}
				if(!collectDelData.isEmpty()) {
					uploadData(collectDelData, "collect", "del");
				}
				// Bucket requests go out on every pass, even when there was nothing to upload.
				uploadBucket("playlog");
				uploadBucket("collect");
				}
				
				try {
					// Sleeps 300000 ms, that is five minutes, outside the lock so stop() can close
					// the store meanwhile. An interrupt only shortens the wait.
					Thread.sleep(300000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			// Any other exception leaves the loop for good and ends the worker thread.
			e.printStackTrace();
			Logger.debug(e.toString());
		}
	}
}
