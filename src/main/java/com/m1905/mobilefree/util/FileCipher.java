/*
 * Switches a file between a scrambled and a playable state by XORing its first bytes in place. It
 * records the current state in the shared DownloadManager2, so each call knows which way to go.
 * getInstance must run first, because it also stores that static manager, which the other methods
 * use. ensureDecrypted and encryptFile check the stored flag before touching the file, so a
 * repeated call does nothing.
 */
package com.m1905.mobilefree.util;

import android.content.Context;

import com.m1905.mobilefree.download.DownloadManager2;
import com.m1905.mobilefree.download.DownloadService;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

public class FileCipher {

	private static FileCipher instance = null;
	private String xorKey = "iufles8787rewjk1qkq9dj" + "76";
	private final int headerLength=28;
	private static DownloadManager2 downloadManager;

	private FileCipher() {
	}

	public static FileCipher getInstance(Context context) {
		synchronized (FileCipher.class) {
			if (instance == null) {
				instance = new FileCipher();
				downloadManager=DownloadService.getDownloadManager(context);
			}
		}
		return instance;
	}
    
	// 对文件头做异或，加密与解密相同
	private boolean xorHeader(String fileName) 
	{
		boolean Decrypt=false;
		try{
			   File file= new File(fileName);
			   if(file.exists())
			   { 
			    RandomAccessFile  randomFile = new  RandomAccessFile  (file, "rw");
                long srcLen=randomFile.length();
			    // A file shorter than 28 bytes is processed only up to its length; an empty file
			    // maps zero bytes and the loop does not run.
			    int BufferSize=(srcLen<headerLength)?((int)srcLen):headerLength;
			    FileChannel fc=randomFile.getChannel();
			    MappedByteBuffer by = fc.map(FileChannel.MapMode.READ_WRITE, 0, BufferSize);
	    
		    	byte src;
		    	
				for (int offset = 0; offset < BufferSize; offset++) 
				{
					src = by.get(offset);
					// The key is 24 characters long, so offsets 0 to 23 use key characters and
					// offsets 24 to 27 use the offset itself; for example, byte 25 is XORed with
					// 25.
					if(offset<=xorKey.length()-1){
					src ^= xorKey.charAt(offset);
					}
					else{
						src ^= offset;	
					}
					by.put(offset, src);
				}
				
				by.force();
				by.clear();
			    fc.close();
			    randomFile.close();
			    Decrypt=true;
			   }
			}   	
			catch  (Exception e)
			{  
			    e.printStackTrace();
			}
			return Decrypt;
	}
	
	

	private void decryptFile(String rightPath ) {
		if(xorHeader(rightPath))
		{
		// 标记是否解密
			downloadManager.setDecrypted(rightPath, true);
			Logger.logInfo("解密完成");
		}
		
	}

	private boolean isDecrypted(String rightPath ) {
		return downloadManager.isDecrypted(rightPath);
	}
	
    public boolean encryptFile(String rightPath )
    {
    	boolean fg=false;
    		if(isDecrypted(rightPath))
    		{
    	 // A failed pass leaves the flag set to decrypted, so a later call will try again.
    	 if(xorHeader(rightPath))
    	 {
			downloadManager.setDecrypted(rightPath, false);
			fg=true;
			Logger.logInfo("加密完成");
    	 }
    	 else 
    	 {
			 Logger.logInfo("加密失败");
    	 }
		}
		return fg;
    
    }

	public void ensureDecrypted(String rightPath) {
    	try {
			if(!isDecrypted(rightPath))
			{
    		decryptFile(rightPath);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
    	
    }


	
}
