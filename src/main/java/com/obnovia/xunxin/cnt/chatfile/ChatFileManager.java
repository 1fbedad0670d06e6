/*
 * Runs chat file transfers. A task is read from the database, given local paths and a direction
 * code, and kept in tasks2 while it is active. It is then handed to download or upload calls whose
 * callbacks post messages to a FileMessageHandler, which saves the final state and drops the task.
 * Loading and dispatch run on an AsyncTask thread while completion runs on the handler's thread,
 * so both work on the concurrent tasks2 map. Direction 101 is set when a transfer starts, 102
 * makes dispatch report success without transferring, and 103 is written on cancel or failure.
 */
package com.obnovia.xunxin.cnt.chatfile;

import android.content.ContentValues;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.obnovia.lib.http.FileTaskManager;
import com.obnovia.srv.cntim.constants.Constants;
import com.obnovia.srv.cntim.dao.MessageDao2;
import com.obnovia.srv.cntim.file.FileTaskBean;
import com.obnovia.srv.cntim.file.FileTaskListener;
import com.obnovia.xunxin.cnt.XunXinApplication;

import java.io.File;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * 文件上传/下载
 *
 */
public class ChatFileManager extends FileTaskManager {
	/**异步任务:下载成功*/
	public static final int MSG_DOWNLOAD_SUCCESS = 2001;
	/**异步任务:下载失败*/
	public static final int MSG_DOWNLOAD_FAILURE = 2002;
	/**异步任务:压缩完成*/
	public static final int MSG_COMPRESS_DONE = 2005;

	static String TAG2 = "ChatFileManager";
	private static ChatFileManager 	 instance = null;

	Context context = null;                                                                 //应用上下文 注: 传递Activity或者Service的Context会有内存泄露
	ConcurrentMap<String, FileTaskBean> tasks2 = new ConcurrentHashMap<String, FileTaskBean>();      //并发任务MMap
	private Constants.MediaType mediaType = Constants.MediaType.pic;   //媒体类型(图片/语音)
	MessageDao2 dao;                                            //文件数据操作Dao

	/**
	 * Builds the single shared instance on the first call, using the application context; later
	 * calls return that same instance.
	 */
	public static ChatFileManager createDefaultResult(){
	    if (instance == null) {
	        Context context = XunXinApplication.getInstance();
	        instance = new ChatFileManager(context);
	    }
	    return instance;
	}

	/**
	 * 文件传输任务
	 * @param ctx Context
	 */
	public ChatFileManager(Context ctx) {
		super(Constants.UPLOAD_URL, "xunxin");
		dao = new MessageDao2(ctx);
		context = ctx;
		// Callbacks created in dispatchTask and ThumbnailTask post to this inherited handler, so
		// it must be set before any task starts.
		handler = new FileMessageHandler(this);
	}

	/**
	 * 异步生成指定视频文件的缩略图
	 * @param taskUuid 传输任务UUID
	 * @param path 视频文件本地路径
	 */
    private void generateThumbnail(String taskUuid, String path) {
    	new Thread(new ThumbnailTask(this, path, taskUuid)).start();
    }

    /**
     * 更新MAP中任务压缩后文件路径
     * @param taskUuid 传输UUID
     * @param fromPath 源文件路径
     * @param toPath 新生成文件路径
     */
    void updateCompressedPath(String taskUuid, String fromPath, String toPath) {
    	// The uploaded thumbnail's result becomes the task's thumb URL, which dispatchTask checks
    	// to decide whether a video still needs a thumbnail. Nothing changes if the task has
    	// already left tasks2.
    	if(!TextUtils.isEmpty(taskUuid) && tasks2 != null) {
    		if(tasks2.containsKey(taskUuid)) {
    			FileTaskBean task = tasks2.get(taskUuid);
    			if(task != null) {
					task.setThumbUrl(toPath);
    			}
    		}
    	}
    }

    /**
     * 在后台线程中清理数据库中的文件任务
     */
    public void isStorageReady() {
        new Thread(new DbCleanupTask(this)).start();
    }

    /**
	 * 开始并异步执行文件传输任务
	 * @param uuid 传输数据UUID
	 * @param listener 事务监听器
	 */
	@SuppressWarnings({"rawtypes","unchecked"})
	public void startDownload(String uuid, FileTaskListener listener) {
		new TaskStarter().execute(uuid, listener);
	}

	 /**
	  * 指定业务类型开始并异步执行文件传输任务
	  * @param uuid 传输数据UUID
	  * @param listener 事务监听器
	  * @param mediaType 业务类型(语音)
	  */
    @SuppressWarnings({"rawtypes","unchecked"})
    public void startDownloadOfType(String uuid, FileTaskListener listener, Constants.MediaType mediaType) {
    	// mediaType stays set on the manager, so later calls to startDownload also prepare and
    	// dispatch with it.
    	this.mediaType = mediaType;
    	new TaskStarter().execute(uuid, listener);
    }

    /**
     * 本地删除文件(稍后删除)
     * @param task 传输数据DTO
     */
    private void scheduleFileDelete(FileTaskBean task) {
    	String src = task.getLocalPath();
        File file = new File(src);
    	if(file.exists()) {
    		// Deletion runs 2000 ms later on a Timer thread. Nothing is scheduled when the file
    		// does not exist.
    		new Timer().schedule(new FileDeleteTask(this, file), 2000);
    	}
    }

    /**
     * 取消异步文件任务
     * @param uuid 传输数据UUID
     */
	@Override
	public void cancelAsync(String uuid) {
		FileTaskBean task = getTask(uuid);
		if(task != null) {
			// Only a task that is already transferring (101) has its network request cancelled;
			// every known task is then marked 103.
			if(task.getDirection() == 101) {
				super.cancelAsync(uuid);
			}
			task.setDirection(103);
			// The state is saved before the removal because saveTaskState reads the task back out
			// of tasks2. An unknown uuid does nothing.
			saveTaskState(uuid, 103, true);
			tasks2.remove(uuid);
		}
	}

	/**
	 * 根据传输数据业务类型去决定数据传输
	 * @param task   传输数据DTO
	 * @param theObj 传输数据业务类型(语音/图片)
	 * @return 传输数据DTO
	 */
	public FileTaskBean prepareTask(FileTaskBean task, Constants.MediaType theObj) {
    	if(task != null) {
        	// State 0 is the download case and state 1 the upload case, as in dispatchTask. Any
        	// other state only gets the type set, and a null task is returned as null.
        	switch(task.getState()) {
	        	case 0:
	        		if(!TextUtils.isEmpty(task.getLocalPath())) {
	        			// The path built with false is checked first. If that file already exists,
	        			// the task is marked 102 and no download runs. Otherwise the path built
	        			// with true is used and the task is marked 100. Voice tasks store the path
	        			// in the voice field instead of the local path.
	        			String path = buildTempPath(task.getRemoteUrl(), null, false);
	        			File file = new File(path);
	        			if((file != null) && file.exists()) {
							//语音、图片local
							if (theObj == Constants.MediaType.voice){
								task.setLocalVoicePath(buildTempPath(task.getRemoteVoiceUrl(), null, false));
							}else {
								task.setLocalPath(path);
							}
							task.setDirection(102);
							break;
	        			}
	        			String tempPath = buildTempPath(task.getRemoteUrl(), null, true);
						//语音、图片local
						if (theObj == Constants.MediaType.voice){
							task.setLocalVoicePath(buildTempPath(task.getRemoteVoiceUrl(), null, true));
						}else {
							task.setLocalPath(tempPath);
						}
						task.setDirection(100);
						break;
	        		}
					if (theObj == Constants.MediaType.voice){
						task.setLocalVoicePath(buildTempPath(task.getRemoteVoiceUrl(), null, true));
					}else {
						task.setLocalPath(buildTempPath(task.getRemoteUrl(), null, true));
					}
					task.setDirection(100);
	        	break;
	        	case 1:
	        		// An upload that already has a remote URL is marked 102, so dispatch reports
	        		// success instead of uploading again.
	        		if(!TextUtils.isEmpty(task.getRemoteUrl())) {
	        			task.setDirection(102);
	        		}
	        	break;
        	}
        task.setType(theObj);
    	}

		return task;
	}

	/**
	 * 根据传输数据业务类型去决定数据传输
	 * @param uuid    传输数据UUID
	 * @param theObj  传输数据业务类型(语音/图片)
	 * @return 传输数据DTO
	 */
	public FileTaskBean prepareTaskByUuid(String uuid, Constants.MediaType theObj) {
        FileTaskBean task = dao.getFileTask(uuid);
		return prepareTask(task, theObj) ;
	}

	/**
     * 根据UUID分发任务
     * @param uuid 传输数据UUID
     * @return true 任务分发成功  false 任务分发失败
     */
    final boolean md5(String uuid) {
    	// Dispatches again a task that is already in tasks2, and returns false for an empty or
    	// unknown uuid. The handler calls it after a video thumbnail is processed.
    	return dispatchTask(getTask(uuid));
    }

    /**
     * 根据传输数据DTO流转过程分发任务
     * @param task 传输数据DTO
     * @return true 任务分发成功  false 任务分发失败
     */
    private boolean dispatchTask(FileTaskBean task) {
		boolean isDone = true;
		Message msg;

		if (task != null) {

			// 若传输完成
			if (task.getDirection() == 102) {
				// The uuid sent is getFromUser(). The handler looks the task up in tasks2 by that
				// value, so it has to match the key the task was stored under.
				msg = handler.obtainMessage();
				msg.what = ChatFileManager.MSG_DOWNLOAD_SUCCESS;
				Bundle data = new Bundle();
				data.putString("uuid", task.getFromUser());
				msg.setData(data);
				handler.sendMessage(msg);
			} else {

				// 传输回执状态
				switch (task.getState()) {
					case 0:
						switch (task.getType()) {
							case 1:
							case 2:
							case 3:
								FileDownloadCallback callback = new FileDownloadCallback(task, handler);
								this.downloadFile(task.getFromUser(), task.getRemoteUrl(), callback);
								task.setDirection(101);
								break;

							// Type 8 downloads the voice URL only when this manager's mediaType is
							// voice.
							case 8:
								callback = new FileDownloadCallback(task, handler);
								if (mediaType == Constants.MediaType.voice) {
									this.downloadFile(task.getFromUser(), task.getRemoteVoiceUrl(), callback);
								} else {
									this.downloadFile(task.getFromUser(), task.getRemoteUrl(), callback);
								}
								task.setDirection(101);
								break;
						}

						break;

					case 1:
						StringDownloadCallback strCallback;
						switch (task.getType()) {
							case 1:
							case 2:
								strCallback = new StringDownloadCallback(task, handler);
								this.uploadFile(task.getFromUser(), task.getLocalPath(), "", strCallback);
								task.setDirection(101);
								break;

							// A video is uploaded in two passes. With no thumb URL, a thumbnail is
							// made and uploaded on another thread and the direction is left
							// unchanged. Its completion message dispatches the task again, and
							// only then is the file itself uploaded, if there is no remote URL
							// yet.
							case 3:
								if (TextUtils.isEmpty(task.getThumbOrRemoteUrl())) {
									//生成缩略图
									generateThumbnail(task.getFromUser(), task.getLocalPath());
									break;
								}
								if (TextUtils.isEmpty(task.getRemoteUrl())) {
									strCallback = new StringDownloadCallback(task, handler);
									uploadFile(task.getFromUser(), task.getLocalPath(), "", strCallback);
									task.setDirection(101);
								}
								break;

						}

						break;
				}
			}
		} else {
			// Any non-null task counts as dispatched, even when no branch started a transfer.
			isDone = false;
		}

		return isDone;
	}

	/**
	 * 根据UUID从任务MAP中获取任务
	 * @param uuid 任务UUID
	 * @return 传输任务
	 */
    final FileTaskBean getTask(String uuid) {
    	// An empty or null uuid returns null without reaching the map, since ConcurrentHashMap.get
    	// throws on a null key.
    	return (TextUtils.isEmpty(uuid) ? null : tasks2.get(uuid));
    }


    /**
	 * 保存传输任务状态
	 * @param taskUuid 传输数据UUID
	 * @param theState 传输数据状态
	 * @param theFeeds 是否更新传输数据状态(true 全量更新   false 部分更新)
	 * @return true 保存状态成功  false 保存状态失败
	 */
	boolean saveTaskState(String taskUuid, int theState, boolean theFeeds) {
		boolean ret = false;


		if(!TextUtils.isEmpty(taskUuid)) {

		    // A full update writes the task's own direction and fields and ignores theState. It
		    // needs the task to still be in tasks2; otherwise nothing is written and false is
		    // returned. A partial update writes only theState as the status.
		    if(theFeeds) {
			    FileTaskBean task = getTask(taskUuid);
			    if(task != null) {
			    	ContentValues values = new ContentValues();

			    	values.put("status", task.getDirection());
			    	values.put("remote_url", task.getRemoteUrl());
					values.put("voice_url", task.getRemoteVoiceUrl());
			    	values.put("thumb_url", task.getThumbOrRemoteUrl());
			    	values.put("local_path", task.getLocalPath());
			    	values.put("file_size", task.getFileSize());
			    	values.put("fail_reason", task.getRemark());
			    	ret = dao.updateValues(taskUuid, values);
			    }
		    } else {
		    	ret = dao.updateStatus(taskUuid, theState);
		    }
		}

		return ret;
	}

	//异步任务
	private class TaskStarter extends AsyncTask {

	    @Override
		protected Object doInBackground(Object... args) {
			return launchTask(args);
		}

		protected Boolean launchTask(Object... args) {
			String taskID = String.valueOf(args[0]);
			FileTaskListener listener = null;
			if(args[1] == null) {
				listener = null;
			} else {
				listener = (FileTaskListener) args[1];
			}
			// A task that is already in tasks2 only gets the listener attached, so a repeated
			// start does not begin a second transfer. Only a task freshly loaded from the database
			// is dispatched.
			FileTaskBean task = getTask(taskID);
			boolean isFinished = true;
			if(task == null) {
				task = prepareTaskByUuid(taskID, mediaType);
				if(task == null) {
					return false;
				}
				isFinished = false;
			}

			if(listener != null) {
				task.setRole(listener);
				task.setStopped(false);
			}


			if(isFinished) {
				isFinished = true;
			} else {
				// The task is stored before dispatch because the callbacks and the handler find it
				// in tasks2. A failed dispatch removes it again, and a successful one records
				// status 101 in the database.
				tasks2.put(taskID, task);
				boolean res = dispatchTask(task);
				if(res) {
					saveTaskState(taskID, 101, false);
				} else {
					tasks2.remove(taskID);
				}
				isFinished = true;
			}
			return isFinished;
		}

	}
}
