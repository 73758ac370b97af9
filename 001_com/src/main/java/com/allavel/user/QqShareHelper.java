/*
 * Posts a share to the QQ share endpoint and turns the XML reply into a small result map.
 * shareToQzone looks up the logged-in user's stored share token, adds it with the app id, openid
 * and format to the caller's parameter map, and posts every entry as a form parameter.
 * parseResponse runs a SAX parse with ResultXmlHandler over the reply. The numeric "ret" value
 * then picks the resultCode placed in the returned map, next to "success" or "failed". A singleton
 * instance exists, but both methods are static and keep no state.
 */
package com.allavel.user;

import android.content.Context;

import com.allavel.shareclass.qq.QQzoneLogin;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import weibo4j2.http.HttpClient2;
import weibo4j2.http.Response2;
import weibo4j2.model.PostParameter;

//https://graph.qq.com/share/add_share
public final class QqShareHelper{
	
	private static QqShareHelper instance = new QqShareHelper();
	
	public static QqShareHelper getInstance(){
		return instance;
	}
	
	//解析QQ返回的Xml
    private static HashMap<String, Object> parseResponse(InputStream is) {
		// Returns null when the stream is null or parsing throws; otherwise it returns whatever
		// map the handler collected. In shareToQzone a null here makes the "ret" lookup throw, and
		// the surrounding catch then returns the still-empty result map.
		ResultXmlHandler resultXmlHandler = new ResultXmlHandler();
		HashMap<String, Object> bResult = null;
		if (is != null) {
			try {
				SAXParserFactory pf = SAXParserFactory.newInstance();
				// 创建xml解析器
				SAXParser p;
				p = pf.newSAXParser();
				// 开始解析
				p.parse(is, resultXmlHandler);
				bResult = resultXmlHandler.getResult();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return bResult;
	}
	
    /**
     * Returns null when the token lookup throws or usummary is null. Returns resultCode 100016
     * when no token is available. Otherwise the resultCode comes from the server's "ret" value.
     */
    public static Map<String, Object> shareToQzone(Map<String, Object> usummary, ShareObject shareObj, Context context) {
        HttpClient2 http = null;
        PostParameter[] params;
        Response2 reponse;
        String Url = "https://graph.qq.com/share/add_share"; //QQ发起分享url
        String unionid = "";
        //是否绑有QQ账号
        String accessToken = "";
        // With a null context, a logged-out user or a null shareObj, accessToken stays empty,
        // which leads to resultCode 100016 below.
        if (context != null) {
        	try {
        		UserService userService = UserService.getInstance();
        		if(UserService.isLoggedIn(context)){
        			if(shareObj != null){
        				String username = userService.getUsername();
        				unionid = shareObj.getShareUsername();
        				accessToken = UserService.getShareToken(username, context, shareObj.getShareType());
        			}
        		}
        	} catch (Exception e) {
        		e.printStackTrace();
        		return null;
        	}
        }
    	Map<String,Object> rs = new HashMap<String,Object>();
        
        try{
        	if (accessToken != null && accessToken.length()>0 && !"".equals(accessToken)) {
        		if(usummary != null) {
					// Mutates the caller's map. These four keys are added to, or overwrite, the
					// caller's entries, and each entry then becomes one post parameter.
					usummary.put("access_token", accessToken );
					usummary.put("oauth_consumer_key", QQzoneLogin.appId); 
					usummary.put("openid", unionid); 
					usummary.put("format", "xml"); 
					Set<Entry<String, Object>> set = usummary.entrySet();
					Iterator<Entry<String, Object>> ite = set.iterator();
					// The array is sized after the four puts so it holds every entry. A null key
					// or value makes toString throw, and the method then returns null.
					params = new PostParameter[usummary.size()];
					for (int i = 0; ite.hasNext(); i++) {
						Map.Entry e = (Map.Entry) ite.next();
						params[i] = new PostParameter(e.getKey().toString(), e.getValue().toString());
					}
				} else {
					return null;
				}
			} else {
				rs.put("resultCode", 100016);
				rs.put("result", "failed");
				return rs;
			}
        }catch(Exception e){
            e.printStackTrace();
            return null;
        }
				
        try{
			//do post
			http = new HttpClient2();
			reponse = http.post(Url, params, false);
        
			// The reply text is turned back into bytes with the platform default charset before
			// parsing.
			InputStream ins = new ByteArrayInputStream(reponse.asString().getBytes());
			//解析Response
			HashMap<String, Object> responseData = parseResponse(ins);
			// "ret" must be present and numeric; otherwise the exception is caught below and the
			// empty map is returned.
			int repCode = (Integer.valueOf((String) responseData.get("ret"))).intValue();
			responseData.get("msg");
			if(responseData.containsKey("share_id")){
				responseData.get("share_id");
			}
			// Codes 1000, 3034, 3064 and 100015 are passed through as failures, and 0 is the only
			// success. 100016, -23 and -21 all become 100016, the same code used when no token is
			// found, and any other code becomes -1. For example, ret "-21" yields resultCode
			// 100016 and result "failed".
			if (repCode == 1000) {
				rs.put("resultCode", 1000 );
				rs.put("result", "failed");
				return rs;
			} else if (repCode == 3034) {
				rs.put("resultCode", 3034 );
				rs.put("result", "failed");
				return rs;
			} else if (repCode == 3064) {
				rs.put("resultCode", 3064 );
				rs.put("result", "failed");
				return rs;
			} else if (repCode == 0) {
				rs.put("resultCode", 0 );
				rs.put("result", "success");
				return rs;
			} else if (repCode == 100016 || repCode == -23 || repCode == -21) {
				rs.put("resultCode", 100016);
				rs.put("result", "failed");
				return rs;
			} else if (repCode == 100015) {
				rs.put("resultCode", 100015);
				rs.put("result", "failed");
				return rs;
			} else {
				rs.put("resultCode", -1);
				rs.put("result", "failed");
				return rs;
			}
        }catch(Exception e){
            e.printStackTrace();
        }
        // Reached only when posting or parsing throws, so rs is empty here.
        return rs;
    }
    
}
