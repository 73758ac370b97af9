package com.allavel.common;

/**
 * Service endpoints, share-site keys and preference names shared by the modules. The fields are
 * static and not final, so a module (for example {@code MvApiUrls}) can reassign them at runtime.
 */
public class ApiUrls {

	/** Prefix put before the image paths of the Solr asset index. */
	public static String imageServerUrl = "http://w.videosite.example/images/";

	/** Solr search; the query expression is appended after "q=". */
	public static String searchUrl = "http://solr.videoportal.example/solr/spiderVideoIndex/select/?q=";

	/** Solr listing used when no query is given. */
	public static String defaultUrl = "http://solr.videoportal.example/solr/spiderVideoIndex/select/?q=*%3A*&fq=type%3A4&sort=reservedint1+asc%2Clastmodify+desc";

	/** Music-form square; parameters are appended with "&". */
	public static String baseUrl = "http://w.videoportal.example/shortView?method=square";

	/** Music forms (directories); parameters are appended with "&". */
	public static String directoryUrl = "http://w.videoportal.example/shortView?method=directory";

	/** Songs of a music form (form POST). */
	public static String musicFormUrl = "http://w.videoportal.example/shortView?method=music";

	/** Chart list, GBK text lines "rank#imageUrl#title". */
	public static String rankListUrl = "http://w.videoportal.example/webservice/new_mv_paihang.txt";

	/** Solr search of a singer's songs; the query expression is appended after "q=". */
	public static String singerSearchUrl = "http://solr.videoportal.example/solr/spiderVideoIndex/select/?q=";

	/** Singer types, GBK text lines "rank#imageUrl#title". */
	public static String singerTypesUrl = "http://w.videoportal.example/webservice/singer_type.txt";

	/** Songs listing of the singer pages. */
	public static String songListUrl = "http://solr.videoportal.example/solr/spiderVideoIndex/select/?q=*%3A*&fq=type%3A4&sort=reservedint1+asc%2Cpinyinassetname+asc";

	/** Singers page; {start} and {rows} are replaced before the request. */
	public static String songerListUrl = "http://w.videoportal.example/webservice/mvweekhot.jsp?start={start}&rows={rows}";

	/** Account servlet; the method is appended as "?method=...". */
	public static String servletUrl = "http://w.videosite.example/webservice/userServlet";

	public static String autoBindUrl = "http://w.videosite.example/webservice/userServlet?method=autobindshare";

	/** Share-name check; every {placeholder} is replaced before the request. */
	public static String bindNameCheckUrl = "http://w.videosite.example/webservice/checkBindName.jsp?sharename={sharename}&sharetype={sharetype}&packagename={packagename}&access_token={access_token}&access_token_secret={access_token_secret}&userid={userId}&expiresin={sina_access_expireIn}";

	public static String favoriteUrl = "http://w.videosite.example/webservice/favorite.jsp";

	public static String friendUrl = "http://w.videosite.example/webservice/friend.jsp";

	public static String messageUrl = "http://w.videosite.example/webservice/message.jsp";

	/** New-message poll; "?username=" is appended. */
	public static String messagePollUrl = "http://w.videosite.example/webservice/messagePoll.jsp";

	public static String shortViewDirectoryUrl = "http://w.videoportal.example/shortView?method=directorymanage";

	public static String shortViewFavoriteUrl = "http://w.videoportal.example/shortView?method=favorite";

	/** Vote on a check-in comment; {uid}, {username} and {comment} are replaced. */
	public static String signCommentUrl = "http://w.videosite.example/webservice/signComment.jsp?uid={uid}&username={username}&comment={comment}";

	public static String sinaRegisterUrl = "http://w.videosite.example/webservice/sinaRegister.jsp";

	/** SMS binding; "?method=..." is appended or the form is posted as it is. */
	public static String smsUrl = "http://w.videosite.example/webservice/sms.jsp";

	/** Recommendation sending; "?method=send" is appended. */
	public static String recommendUrl = "http://w.videosite.example/webservice/recommend.jsp";

	/** Preferences file of the last played asset. */
	public static String PREFS_NAME = "OFFLINE_PLAYASSET_DR_PREFERENCE";

	public static String appIdPrimary = "APP_ID_PRIMARY";

	public static String appIdAlt = "APP_ID_ALT";

	public static String appKeyPrimary = "APP_KEY_PRIMARY";

	public static String appKeyAlt = "APP_KEY_ALT";

	public static String appKeyTuishipin = "APP_KEY_TUISHIPIN";

	public static String appSecretPrimary = "APP_SECRET_PRIMARY";

	public static String appSecretSecondary = "APP_SECRET_SECONDARY";

	public static String appSecretAlt = "APP_SECRET_ALT";

	public static String appSecretTuishipin = "APP_SECRET_TUISHIPIN";

	public static String pushKey = "PUSH_KEY";

	public static String pushSecret = "PUSH_SECRET";

	public static String backupPushKey = "BACKUP_PUSH_KEY";

	public static String backupPushSecret = "BACKUP_PUSH_SECRET";

	public static String backupKey = "BACKUP_KEY";

	public static String backupQq = "BACKUP_QQ";

	public static String supportKey = "SUPPORT_KEY";

	public static String supportQq = "SUPPORT_QQ";

	public static String supportEmail = "support@videosite.example";

	public static String qqTargetUserId = "QQ_TARGET_USER_ID";

	public static String qqTargetUserIdAlt = "QQ_TARGET_USER_ID_ALT";

	public static String statAppId = "STAT_APP_ID";

	protected ApiUrls() {
	}

}
