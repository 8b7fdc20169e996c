/*
 * Keeps a table of resource file paths and their MD5 hashes in the private preferences file
 * "resfile", and keeps version, package code and channel values in a separate "resfileVer" file.
 * init must run first, because it creates the shared static editor that writeAllToLocalResConfig,
 * putToLocalResConfig and commitResConfig all stage changes on. Nothing staged reaches storage
 * until that editor is committed. writeAllToLocalResConfig rebuilds the whole table from bundled
 * assets and from files under the external and internal ".aimei" folders, keying each hash by a
 * "/.aimei/" relative path. readFromLocalResConfig turns the table back into UpdateResource
 * entries with that prefix rewritten.
 */
package com.dravitia.card.resfile;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.jaltanex.api.modules.loginAndReg.beans.UpdateResource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @Description: 本地资源配置文件管理类
 */
public class ResFileManager {
	
	/**
	 * Pending edit set for "resfile", null until init runs, so the staging methods need init
	 * called first. Puts stay pending across calls until a commit on this editor.
	 */
	public static SharedPreferences.Editor editor = null;
	
	/**
	 * 第一次初始化本地资源配置文件
	 */
	public static void init(Application app){
		SharedPreferences sp = app.getSharedPreferences("resfile", Context.MODE_PRIVATE);
		// Calling init again replaces the editor, and any puts staged but not committed on the old
		// one are lost.
		editor = sp.edit();
	};

	/**
	 * 判断本地资源配置文件是否存在
	 */
	public static boolean hasResConfig(Application app){
		SharedPreferences sp = app.getSharedPreferences("resfile", Context.MODE_PRIVATE);
		Map<String,String> map = (Map<String, String>) sp.getAll();
		// True as soon as one entry exists, such as after a committed rebuild or a committed
		// single put; an empty file gives false.
		if(map.size() > 0){
			return true;
		}
		return false;
	}

	public static void writeAllToLocalResConfig(Application app){
		try {
			app.getSharedPreferences("resfile", Context.MODE_PRIVATE);

			// Each listed name is used below as a file directly under its folder; entries of
			// nested folders are not walked.
			String[] data1=app.getAssets().list("data/animation");
			String[] data2=app.getAssets().list("data/game");
			String[] data3=app.getAssets().list("data/gameanim");
			String[] data4=app.getAssets().list("data/battle");
			String[] data5=app.getAssets().list("data/cards");
			String[] data6=app.getAssets().list("data/girls");
			String[] data7=app.getAssets().list("data/headx");
			String[] data8=app.getAssets().list("data/skillcard");

			String[] scripts1=app.getAssets().list("scripts/animationconfig");
			String[] scripts2=app.getAssets().list("scripts/animations");
			String[] scripts3=app.getAssets().list("scripts/configs");
			String[] scripts4=app.getAssets().list("scripts/resources");

			String[] sound1=app.getAssets().list("sound");

			String fileName;
			String md5Code;

			//SD資料夾底下的資源檔案
			List<String> FileSD = new ArrayList<String>();
			// Creates the folders before scanning, so the listings below run against existing
			// directories even on first launch.
			mkDir(app);
			File file = new File(Environment.getExternalStorageDirectory()+"/.aimei/");
			// Fills FileSD with the paths of files found under the external folder; these are
			// hashed after all asset entries.
			FileUtils.showAllFiles(file, FileSD);

			//App底下存放存檔的資料夾
			List<String> FileAppDB = FileUtils.listFiles(app.getFilesDir()+"/.aimei/db");
			List<String> FileAppCode = FileUtils.listFiles(app.getFilesDir()+"/.aimei/code");
			//清除本地文檔: committed together with the new hashes, so a failure keeps the old ones
			editor.clear();
			//data/animation底下的資源檔案
			for(int i=0;i<data1.length;i++){
				// Key example: asset data/animation/a.json is stored as
				// /.aimei/data/animation/a.json, the same form the disk loops below produce.
				fileName="data/animation/"+data1[i];
				md5Code=FileMD5.getFileMD5String(app.getAssets().open(fileName));
				editor.putString("/.aimei/"+fileName,md5Code);
			}

			//data/game底下的資源檔案
			for(int i=0;i<data2.length;i++){
				fileName="data/game/"+data2[i];
				md5Code=FileMD5.getFileMD5String(app.getAssets().open(fileName));
				editor.putString("/.aimei/"+fileName,md5Code);
			}

			//data/gameanim底下的資源檔案
			for(int i=0;i<data3.length;i++){
				fileName="data/gameanim/"+data3[i];
				md5Code=FileMD5.getFileMD5String(app.getAssets().open(fileName));
				editor.putString("/.aimei/"+fileName,md5Code);
			}
			for(int i=0;i<data4.length;i++){
				fileName="data/battle/"+data4[i];
				md5Code=FileMD5.getFileMD5String(app.getAssets().open(fileName));
				editor.putString("/.aimei/"+fileName,md5Code);
			}

			//data/cards底下的資源檔案
			for(int i=0;i<data5.length;i++){
				fileName="data/cards/"+data5[i];
				md5Code=FileMD5.getFileMD5String(app.getAssets().open(fileName));
				editor.putString("/.aimei/"+fileName,md5Code);
			}

			//data/girls底下的資源檔案
			for(int i=0;i<data6.length;i++){
				fileName="data/girls/"+data6[i];
				md5Code=FileMD5.getFileMD5String(app.getAssets().open(fileName));
				editor.putString("/.aimei/"+fileName,md5Code);
			}

			//data/headx底下的資源檔案
			for(int i=0;i<data7.length;i++){
				fileName="data/headx/"+data7[i];
				md5Code=FileMD5.getFileMD5String(app.getAssets().open(fileName));
				editor.putString("/.aimei/"+fileName,md5Code);
			}

			//data/skillcard底下的資源檔案
			for(int i=0;i<data8.length;i++){
				fileName="data/skillcard/"+data8[i];
				md5Code=FileMD5.getFileMD5String(app.getAssets().open(fileName));
				editor.putString("/.aimei/"+fileName,md5Code);
			}

			//scripts/animationconfig底下的script檔案
			for(int i=0;i<scripts1.length;i++){
				fileName="scripts/animationconfig/"+scripts1[i];
				md5Code=FileMD5.getFileMD5String(app.getAssets().open(fileName));
				editor.putString("/.aimei/"+fileName,md5Code);
			}

			//scripts/animations底下的script檔案
			for(int i=0;i<scripts2.length;i++){
				fileName="scripts/animations/"+scripts2[i];
				md5Code=FileMD5.getFileMD5String(app.getAssets().open(fileName));
				editor.putString("/.aimei/"+fileName,md5Code);
			}

			//scripts/configs底下的script檔案
			for(int i=0;i<scripts3.length;i++){
				fileName="scripts/configs/"+scripts3[i];
				md5Code=FileMD5.getFileMD5String(app.getAssets().open(fileName));
				editor.putString("/.aimei/"+fileName,md5Code);
			}

			//scripts/resources底下的script檔案
			for(int i=0;i<scripts4.length;i++){
				fileName="scripts/resources/"+scripts4[i];
				md5Code=FileMD5.getFileMD5String(app.getAssets().open(fileName));
				editor.putString("/.aimei/"+fileName,md5Code);
			}

			//sound底下的資源檔案
			for(int i=0;i<sound1.length;i++){
				fileName="sound/"+sound1[i];
				md5Code=FileMD5.getFileMD5String(app.getAssets().open(fileName));
				editor.putString("/.aimei/"+fileName,md5Code);
			}

			//SD資料夾底下的資源檔案
			for(String str:FileSD){
				// Strips the external prefix, so <external>/.aimei/data/cards/c.png gives
				// data/cards/c.png and the key /.aimei/data/cards/c.png. Because this loop runs
				// after the asset loops, a disk copy replaces the asset's hash under the same key.
				fileName=str.replace(Environment.getExternalStorageDirectory() + "/.aimei/", "");
				md5Code = FileMD5.getFileMD5String(new File(str));
				editor.putString("/.aimei/"+fileName,md5Code);
			}

			//app底下存檔資料夾
			for(String str:FileAppDB){
				// Example: <files>/.aimei/db/save.dat becomes db/save.dat and is stored as
				// /.aimei/db/save.dat.
				fileName=str.replace(app.getFilesDir()+"/.aimei/", "");
				md5Code = FileMD5.getFileMD5String(new File(str));
				editor.putString("/.aimei/"+fileName,md5Code);
			}

			//app底下存檔資料夾
			for(String str:FileAppCode){
				fileName=str.replace(app.getFilesDir()+"/.aimei/", "");
				md5Code = FileMD5.getFileMD5String(new File(str));
				editor.putString("/.aimei/"+fileName,md5Code);
			}

			// Writes the clear and every staged hash together, synchronously, in one step.
			editor.commit();
		}catch (Exception e) {
			e.printStackTrace();
			// Drops the pending clear and hashes, so no later commitResConfig commits them.
			editor = app.getSharedPreferences("resfile", Context.MODE_PRIVATE).edit();
		}
	}
	


	
	/**
	 * 将单个文件及MD5码写入本地资源配置文件
	 */
	public static void putToLocalResConfig(Application app,String fileName, String md5){
		app.getSharedPreferences("resfile", Context.MODE_PRIVATE);
		// Only stages the pair on the shared editor; it is written by the next commit on that
		// editor. A repeated fileName keeps the last md5 staged.
		editor.putString(fileName, md5);
	}
	
	/**
	 * 将所有文件结果写入本地资源配置文件
	 */
	public static void commitResConfig(Application app){
		app.getSharedPreferences("resfile", Context.MODE_PRIVATE);
		// Writes every put staged on the shared editor since it was created or last committed.
		editor.commit();
	}
	
	/**
	 * 读取本地资源配置文件，返回model列表
	 */
	public static ArrayList<UpdateResource> readFromLocalResConfig(Application app){
		ArrayList<UpdateResource> list = new ArrayList<UpdateResource>();
		SharedPreferences sp = app.getSharedPreferences("resfile", Context.MODE_PRIVATE);
		Map<String,String> map = (Map<String, String>) sp.getAll();
		// Every value is read as a String because all writes here use putString. The list follows
		// the map's key iteration order, not the order of insertion.
		for(String fileName: map.keySet()){
			String md5 = map.get(fileName);
			UpdateResource updata = new UpdateResource();

			// Example: /.aimei/sound/bg.ogg becomes /_aimei/sound/bg.ogg; only the returned name
			// changes, not the stored key.
			fileName = fileName.replace("/.aimei/","/_aimei/");
			
			updata.fileName = fileName;
			updata.MD5 = md5;
			list.add(updata);
		}
		return list;
	}
	
	/**
	 * 记录当前资源版本
	 */
	public static void recordResVersion(Application app, String newVer){
		// Version values live in "resfileVer", so the clear during a hash rebuild leaves them
		// untouched.
		SharedPreferences sp = app.getSharedPreferences("resfileVer", Context.MODE_PRIVATE);
		sp.edit().putString("resfilever", newVer).commit();
	}
	
	/**
	 * 获取当前资源版本
	 */
	public static String getCurrentVersion(Application app){
		SharedPreferences sp = app.getSharedPreferences("resfileVer", Context.MODE_PRIVATE);
		// Returns "000" when no version has been recorded, or after clearResfileVerConfig.
		return sp.getString("resfilever","000");
	}
	
	/**
	 * 记录当前包版本
	 */
	public static void recordVersionCode(Application app, int newVerCode){
		SharedPreferences sp = app.getSharedPreferences("resfileVer", Context.MODE_PRIVATE);
		sp.edit().putInt("resfilevercode", newVerCode).commit();
	}
	
	/**
	 * 获取当前包版本
	 */
	public static int getCurrentVersionCode(Application app){
		SharedPreferences sp = app.getSharedPreferences("resfileVer", Context.MODE_PRIVATE);
		// Falls back to 18 when no code has been recorded.
		return sp.getInt("resfilevercode", 18);
	}
	
	/**
	 * 记录当前包的渠道id
	 */
	public static void recordChannelID(Application app, int channelid){
		SharedPreferences sp = app.getSharedPreferences("resfileVer", Context.MODE_PRIVATE);
		sp.edit().putInt("resfilechannel", channelid).commit();
	}
	
	/**
	 * 获取当前包的渠道id
	 */
	public static int getCurrentChannelID(Application app){
		SharedPreferences sp = app.getSharedPreferences("resfileVer", Context.MODE_PRIVATE);
		// Falls back to 0 when no channel has been recorded.
		return sp.getInt("resfilechannel", 0);
	}
	
	/**
	 * 清除资源版本
	 */
	public static void clearResfileVerConfig(Application app){
		SharedPreferences sp = app.getSharedPreferences("resfileVer", Context.MODE_PRIVATE);
		// Removes version, package code and channel at once, so each getter returns its default
		// again.
		sp.edit().clear().commit();
	}

	//建立資源資料夾
	public static void mkDir(Application app)
	{
		File file = new File(Environment.getExternalStorageDirectory()+"/.aimei/");
		if (!file.exists()) {
			// mkdir creates only the last level of the path, while the internal folders use mkdirs
			// to create .aimei and the subfolder together.
			file.mkdir();
		}

		File FileAppDB = new File(app.getFilesDir()+"/.aimei/db");
		if (!FileAppDB.exists()) {
			FileAppDB.mkdirs();
		}

		File FileAppCode = new File(app.getFilesDir()+"/.aimei/code");
		if (!FileAppCode.exists()) {
			FileAppCode.mkdirs();
		}


	}


}
