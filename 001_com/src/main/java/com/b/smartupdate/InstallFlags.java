/*
 * Holds two process-wide switches, one for installing and one for using the service. Both start
 * true and keep whatever value their setter last stored.
 */
package com.b.smartupdate;

/**
 * 安装环境标志集合
 * 
 * */
final class InstallFlags {
  private static boolean installEnabled = true;
  
  private static boolean serviceEnabled = true;
  
  public static void setInstallEnabled(boolean enabled){
    installEnabled = enabled;
  }
  
  public static boolean isInstallEnabled(){
    return installEnabled;
  }
  
  public static void setServiceEnabled(boolean enabled){
    serviceEnabled = enabled;
  }
  
  public static boolean isServiceEnabled(){
    return serviceEnabled;
  }
}
