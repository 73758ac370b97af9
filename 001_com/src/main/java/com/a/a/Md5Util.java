package com.a.a;

import java.security.MessageDigest;

public final class Md5Util {

    public Md5Util() {}
    
    public static String md5(String sIn) {
        if(sIn == null || sIn.length() == 0) {
            return "";
        } else {
            String result = "";
            try {
                StringBuilder stringBuffer = new StringBuilder();
                MessageDigest mdInst = MessageDigest.getInstance("MD5");
                mdInst.reset();
                mdInst.update(sIn.getBytes("UTF-8"));
                byte[] bytes = mdInst.digest();
                for (int i = 0; i < bytes.length; i++) {
                    int num = bytes[i] & 0xFF;
                    String hexString = Integer.toHexString(num);
                    if (hexString.length() == 1) {
                        stringBuffer.append("0").append(hexString);
                    } else {
                        stringBuffer.append(hexString);
                    }
                }
                result = stringBuffer.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }
    }
}
