/*
 * Message dispatcher for the singer details screen: background work posts result codes, and this
 * handler applies them to the activity's video list, weibo list, status views and toasts. Video
 * search pages (0) are appended and may start auto-play of the next item. Weibo pages are appended
 * (9) or replace the list (10). Other codes report network trouble, empty results, send errors or
 * the need to re-authorise. It writes activity fields directly, so those views and adapters must
 * exist before any message arrives.
 */
package com.allavel.shortvideo.mv;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.allavel.common.TrackingReporter;
import com.allavel.user.AuthorizeHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 处理歌手MV线程消息
 *  
 */
final class SingerInfoHandler extends Handler {

	SingerInfoActivity activity;
	
	SingerInfoHandler(SingerInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		SingerInfoActivity.VideoAdapter videoAdapter=activity.videoAdapter;
        SingerInfoActivity.WeiboAdapter weiboAdapter=activity.weiboAdapter;
		switch (msg.what) {
		case 0: {
			// msg.obj must be a SearchResults or null; a null value only rewrites the counter text
			// using the previous totalCount.
			SearchResults sr = (SearchResults) msg.obj;
			if (sr != null) {
				for (int i = 0; i < sr.getCount(); i++){
					videoAdapter.add(sr.getDoc(i));
				}
				// The status shows loaded over found; for example, 20 rows after a page with
				// numFound 57 gives 已加载20/57条资源。
				activity.statusText.setText("已加载"+videoAdapter.getCount()+"/"+sr.getNumFound()+"条资源。");
				activity.totalCount = sr.getNumFound();
				activity.statusProgress.setVisibility(View.GONE);
				activity.loadingText.setVisibility(View.GONE);
				activity.moreDataButton.setVisibility(View.GONE);
				activity.videoAdapter.notifyDataSetChanged();
				// In auto-play mode the next item after the one passed in "position" is played;
				// otherwise the auto-play flag is cleared.
				if (activity.autoPlayPending) {
					// "position" is the row that was just played, so position 3 selects and plays
					// row 4. A negative value skips auto-play, and a missing key reads as 0 from
					// getInt.
					if (activity.extras != null && activity.extras.getInt("position")>=0) {
						int nextPosition = activity.extras.getInt("position") + 1 ;
						// An equal index means the last row was played, so the selection resets to
						// -1 and the switch is left at once.
						if (nextPosition == activity.videoAdapter.getCount()) {
							// 播放列表的最后一个时，不做任何操作
							activity.selectedPosition=-1;
							break;
						}
						activity.selectedPosition = nextPosition;
						activity.songListView.setSelection(nextPosition);
						MusicItem item = (MusicItem) activity.videoAdapter.getItem(nextPosition);
						if (item != null) {
							// Reports the play with event code 4 before asking for playback.
							TrackingReporter.sendRequest(item.getId(), activity.getString(R.string.appcode), 4,"1",activity.context);
							Toast.makeText(activity.context, activity.getString(R.string.auto_playnextmv)+" 【"+item.getAssetName()+"】",Toast.LENGTH_LONG).show();
							// requestSendSongs takes a list, so the single next item is wrapped in a
							// one-element list.
							List<MusicItem> tmpVideoList=new ArrayList<MusicItem>();
							tmpVideoList.add(item);
							SingerInfoActivity.requestSendSongs(activity, tmpVideoList);
						}
					}
				} else {
					SingerInfoActivity.clearAutoPlayPending(activity);
				}
			} else {
				activity.statusText.setText("已加载"+videoAdapter.getCount()+"/"+activity.totalCount);
			}
			break;
		}
		// Video list network failure: hides the loading indicators and shows the more-data button
		// again.
		case 2:
		{
			Toast.makeText(activity.context, activity.getString(R.string.netproblem_waittotry), Toast.LENGTH_SHORT).show();
			activity.statusText.setText(R.string.network_problem);
			activity.statusProgress.setVisibility(View.GONE);
			activity.loadingText.setVisibility(View.GONE);
			activity.moreDataButton.setVisibility(View.VISIBLE);
			break;
		}
		case 3: {
			activity.statusProgress.setVisibility(View.GONE);
			activity.loadingText.setVisibility(View.GONE);
			activity.moreDataButton.setVisibility(View.GONE);
			activity.statusText.setText(R.string.search_null);
			// Empty search: the video list is cleared and the no-result text is shown.
			videoAdapter.clear();
			break;
		}
		case 5:
		{
			Toast.makeText(activity.context, "歌单名包含特殊字符，不能添加", Toast.LENGTH_SHORT).show();
 		    break;
		}
	 	case 6:
		{
	 		// msg.obj must be a String, and it is shown as it is.
	 		String content=(String)msg.obj;
		    Toast.makeText(activity.context, content, Toast.LENGTH_SHORT).show();
		    break;
		}		
	 	case 7:
		{
	 		// Codes 7 and 8 switch the select button between two background drawables.
	 		activity.selectButton.setBackgroundResource(R.drawable.bgselect_w);
			break;
		}
		case 8:
		{
			activity.selectButton.setBackgroundResource(R.drawable.bgselect_b);
			break;
		}		
		case 9:
		{
			// msg.obj must be an ArrayList of WeiboItem or null; null still hides the loading
			// footer and shows the message layout.
			ArrayList<WeiboItem> tmpWeiboList = (ArrayList<WeiboItem>)msg.obj;
			if (tmpWeiboList != null) {
				for (int i=0;i<tmpWeiboList.size();i++)
				   weiboAdapter.add(tmpWeiboList.get(i));
			} 
 			activity.footerView.findViewById(R.id.listLoading).setVisibility(View.GONE);
			activity.weiboPanel.findViewById(R.id.msgLayout).setVisibility(View.VISIBLE);
			weiboAdapter.notifyDataSetChanged();
	        break;			
		}
		case 10:
		{
			// Unlike case 9, this case clears the list first, so the page replaces the weibo list
			// instead of extending it.
			weiboAdapter.clear();
			ArrayList<WeiboItem> tmpWeiboList = (ArrayList<WeiboItem>)msg.obj;
			if (tmpWeiboList != null) {
				for (int i=0;i<tmpWeiboList.size();i++)
				   weiboAdapter.add(tmpWeiboList.get(i));
			}
 			activity.footerView.findViewById(R.id.listLoading).setVisibility(View.GONE);
			activity.weiboPanel.findViewById(R.id.msgLayout).setVisibility(View.VISIBLE);
			weiboAdapter.notifyDataSetChanged();
  		    break;			
		}
        case 11:
		{
			// A weibo network failure shows the weibo more-data button, not the video one.
			Toast.makeText(activity.context, activity.getString(R.string.netproblem_waittotry), Toast.LENGTH_SHORT).show();
 		    activity.footerView.findViewById(R.id.listLoading).setVisibility(View.GONE);
			activity.weiboMoreDataButton.setVisibility(View.VISIBLE);
			break;
		}
		case 14:
        {
			// Codes 14, 404 and 405 show the same re-authorisation toast and differ only in the
			// code passed to launchAuthorize: 4, 1 and 2.
			Toast.makeText(activity.context, "您授权的本应用的时间已到,请重新授权", Toast.LENGTH_SHORT).show();
			AuthorizeHelper sinaWeiboAuthorizeHelper = new AuthorizeHelper();
			sinaWeiboAuthorizeHelper.launchAuthorize(activity.context,4);
		    break;
	    }	
		case 113:
		{
		    // Codes 113, 40002 and 40034 only show a fixed error toast.
		    Toast.makeText(activity.context, "发送失败,请稍后再试", Toast.LENGTH_SHORT).show();
		    break;
		}
		case 40002:
		{
		    Toast.makeText(activity.context, "您的操作过于频繁,请稍后再试", Toast.LENGTH_SHORT).show();
		    break;
		}	
		case 40034:
		{
		    Toast.makeText(activity.context, "您已经发送了相同记录,请在30秒后重新发送", Toast.LENGTH_SHORT).show();
		    break;
		}	
		case 404: 
        {
			Toast.makeText(activity.context, "您授权的本应用的时间已到,请重新授权", Toast.LENGTH_SHORT).show();
			AuthorizeHelper sinaWeiboAuthorizeHelper = new AuthorizeHelper();
			sinaWeiboAuthorizeHelper.launchAuthorize(activity.context,1);
		    break;					    
	    }
		case 405: 
        {
			Toast.makeText(activity.context, "您授权的本应用的时间已到,请重新授权", Toast.LENGTH_SHORT).show();
			AuthorizeHelper sinaWeiboAuthorizeHelper = new AuthorizeHelper();
			sinaWeiboAuthorizeHelper.launchAuthorize(activity.context,2);
		    break;					    
	    }
		}
		// Every message, handled or not, ends in the base Handler's handleMessage.
		super.handleMessage(msg);
	}
}
