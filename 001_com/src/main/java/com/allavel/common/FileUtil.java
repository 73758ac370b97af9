/*
 * Static file helpers that total directory sizes, prune subdirectories, delete trees bottom-up,
 * copy trees and list entries sorted by lowercase name. deleteUnmatchedFiles uses DirectoryFilter
 * to pick candidate subfolders and deleteRecursively to remove them. copyFiles calls itself for
 * each subdirectory. The nested NameSortedFile wrapper gives listSortedFiles its ordering.
 */
package com.allavel.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Arrays;

public class FileUtil {
	private static String TAG = "FileUtil";
	
    /**
     * Sums file lengths beneath path, recursing into subdirectories and also adding each
     * directory's own length() value; returns 0 for a null or non-directory path.
     */
    public static long getDirectorySize(String path) {
    	if(path==null) return 0;
    	long totalsize = 0;

        File f = new File(path);
        if (f.isDirectory() == false){
            return 0;
        }else{
            File[] fileList =f.listFiles();
            for (int i=0; i<fileList.length; i++)
            if(fileList[i].isFile()){
                totalsize +=fileList[i].length(); 
                } 
            else if(fileList[i].isDirectory()){
                totalsize += fileList[i].length() + getDirectorySize(fileList[i].getAbsolutePath());
                }
            }
        return totalsize;
    }
    
    public static void deleteUnmatchedFiles(File cleanFile, File[] someFiles){
    	if(someFiles==null||someFiles.length==0) return;
    	if(cleanFile==null) return;
    	// A directory whose absolute path ends with one specific folder name, with or without a
    	// trailing slash, is never pruned.
    	if(cleanFile.getAbsolutePath().endsWith("kuaishou")||cleanFile.getAbsolutePath().endsWith("kuaishou/")){
    		return;
    	}
    	try{
    		File[] fs = cleanFile.listFiles(new DirectoryFilter());
			for(int i=0;i<fs.length;i++){
				String name = fs[i].getName();
				boolean res = false;
				for(int j=0;j<someFiles.length;j++){
					// Prefix match: subfolder "abc" is kept if any given file is named "abc.zip"
					// or "abcdef".
					if(someFiles[j].getName().startsWith(name)){
						res = true;
						break;
					}
				}
				if(!res){
					deleteRecursively(fs[i].getAbsoluteFile());
				}
			}	 
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    }
    /**
     * Deletes children depth-first and stops at the first failure, returning false and leaving the
     * remaining entries in place; a directory is deleted only after it has been emptied.
     */
    public static boolean deleteRecursively(File path) {
        if (path.isDirectory()) {
            for (File child : path.listFiles()) {
                if(child.isDirectory()){
                    boolean ok = deleteRecursively(child);
                	if (!ok) {
                        return false;
                    }
                }else{
                	if (!child.delete()) {
                        return false;
                    }
                }
                
            }
            return path.delete();
        } else {
            return path.delete();
        }
    }
    
	/**
	 * Copies each regular file into copyToDir under its own name and recreates subdirectories
	 * recursively; a file that fails sets the result to false, but the loop carries on with the
	 * rest.
	 */
	public static boolean copyFiles(File[] listOfFiles,  File copyToDir){
		try {
			if(!copyToDir.exists()){
				copyToDir.mkdirs();
			}
			boolean result = true;
			for(int j=0;j<listOfFiles.length;j++){
				if(listOfFiles[j].isFile()){
					try {
						FileInputStream inputStream = new FileInputStream(listOfFiles[j]);
						FileOutputStream outputStream = new FileOutputStream(new File(copyToDir.getPath()+File.separator+listOfFiles[j].getName()));
					    // The buffer is sized from available() and filled by a single read, so
					    // each file's content is held in memory at once.
					    byte[] temp = new byte[inputStream.available()];  
					    if(inputStream.read(temp)!=-1){
					    	outputStream.write(temp);
					    }
					    outputStream.close();
					    inputStream.close();      
				    } catch (Exception ex){
				    	ex.printStackTrace();
				    	result = false;
					} 
				}
				if(listOfFiles[j].isDirectory()){
					File newPath = new File(copyToDir.getPath()+File.separator+listOfFiles[j].getName());
					newPath.mkdirs();
					if(!FileUtil.copyFiles(listOfFiles[j].listFiles(), newPath)){
						result = false;
					}
				}
			}
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	// 根据文件名（忽略大小写）升序排序
	public static File[] listSortedFiles(File dir) {
		assert dir.isDirectory();
		File[] files = dir.listFiles();
		// 如果排序失败，就返回原有的序列
		try {
			NameSortedFile[] nsf = new NameSortedFile[files.length];
			for (int i = 0; i < files.length; i++) {
				nsf[i] = new NameSortedFile(files[i]);
			}
			Arrays.sort(nsf);
			File[] sortedFiles = new File[files.length];
			for (int i = 0; i < files.length; i++) {
				sortedFiles[i] = nsf[i].getFile();
			}
			return sortedFiles;
		} catch (Exception e) {
			return files;
		}
	}

	/**
	 * 辅助比较类
	 */
	static final class NameSortedFile implements Comparable {
		private File file;
	
		public NameSortedFile(File f) {
			file = f;
		}
	
		public final File getFile() {
			return file;
		}
	
		@Override
		public final int compareTo(Object obj) {
			assert obj instanceof NameSortedFile;
			NameSortedFile a = (NameSortedFile)obj;
			// Compares lowercase names and reduces the result to -1, 0 or 1, so "Beta" sorts after
			// "alpha" and "ABC" ties with "abc".
			return this.file.getName().toLowerCase().compareTo(a.file.getName().toLowerCase())>0 ? 1 : (this.file.getName().toLowerCase().compareTo(a.file.getName().toLowerCase())<0 ? -1 : 0);
		}
	}
}
