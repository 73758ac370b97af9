package com.allavel.shortvideo.mv;

import android.content.Intent;
import android.net.Uri;

import com.allavel.common.CommonException;
import com.allavel.common.FlvUrlFetcher;
import com.allavel.common.model.DeviceConfig;
import com.allavel.dlna.DlnaControlActivity;

import java.util.ArrayList;

final class DlnaPlayThread extends Thread
{
  final OptionsDialogListener listener;

  DlnaPlayThread(OptionsDialogListener paramOptionsDialogListener)
  {
    this.listener = paramOptionsDialogListener;
  }

  @Override
  public final void run()
  {
    ArrayList localArrayList2 = null;
    Intent localIntent = new Intent();
    localIntent.setClass(this.listener.activity, DlnaControlActivity.class);
    ArrayList localArrayList1 = new ArrayList();
    DeviceConfig localDeviceConfig = null;
    try
    {
      localDeviceConfig = FlvUrlFetcher.fetchFlvInfo(this.listener.activity.selectedItem.getUrl(), this.listener.activity.getApplication(), 2);
      if (localDeviceConfig != null)
        localArrayList2 = localDeviceConfig.getUrls();
    }
    catch (CommonException localCommonException)
    {
      localArrayList2 = null;
    }
    if ((localArrayList2 != null) && (localArrayList2.size() > 0))
    {
      for (int i = 0; i < localArrayList2.size(); i++)
        localArrayList1.add(Uri.parse((String)localArrayList2.get(i)).toString());
      String str = this.listener.activity.selectedItem.getName() + "——" + this.listener.activity.selectedItem.getSinger();
      localIntent.putExtra("valid", localDeviceConfig.getCurrentIndex());
      localIntent.putExtra("videoType", 2);
      localIntent.putExtra("assetName", str);
      localIntent.putExtra("isRealfilepath", localDeviceConfig.getTimeout());
      if (this.listener.activity.selectedItem.getUrl() != null)
        localIntent.putExtra("referer", this.listener.activity.selectedItem.getUrl());
      localIntent.putStringArrayListExtra("urls", localArrayList1);
      this.listener.activity.startActivity(localIntent);
      // Result code 0 is set on the list activity after the DLNA screen opens.
      this.listener.activity.setResult(0);
    }
  }
}
