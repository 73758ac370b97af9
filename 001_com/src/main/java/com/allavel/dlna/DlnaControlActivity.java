/*
 * Lets the user cast a playlist to a DLNA renderer. handleIntent turns the launch extras into
 * playList and names. onCreate sets up the shared device adapter and the share-to-TV dialog, then
 * binds KsUpnpService. When the service connects, the registry listener fills the adapter with
 * remote devices that offer AVTransport actions. Playback then starts on the current renderer, or
 * the picker opens through the controller. Cling registry callbacks reach the adapter only through
 * runOnUiThread, and updateDlnaStatus shows the renderer name with the device count. onDestroy
 * unbinds.
 */
package com.allavel.dlna;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.allavel.AppResources.IdResource;
import com.allavel.AppResources.LayoutResource;
import com.allavel.AppResources.StringResource;
import com.allavel.common.activity.BaseActivity;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedList;

import org.teleal.cling.android.AndroidUpnpService;
import org.teleal.cling.model.meta.Device;
import org.teleal.cling.model.meta.LocalDevice;
import org.teleal.cling.model.meta.RemoteDevice;
import org.teleal.cling.model.types.UDAServiceType;
import org.teleal.cling.registry.DefaultRegistryListener;
import org.teleal.cling.registry.Registry;

/**
 *  这个类是投屏主要逻辑的实现
 */
public class DlnaControlActivity extends BaseActivity {
    private String					TAG							= "DlnaControlActivity";
    DlnaMediaController				controllerView				= null;
    Dialog							rendererPickDialog			= null;
    ArrayAdapter<DeviceDisplay>		deviceListAdapter;
    String							toShareAssetName			= null;		// 共享的电影|电视剧名字
    /**
     * Filled by handleIntent, or copied from the service on connect when it is empty, and always
     * passed whole to the service.
     */
    public LinkedList<VideoInfo>	playList					= new LinkedList<VideoInfo>();
    /**
     * Display names in the same order as playList, one per entry.
     */
    CharSequence[]					names						= null;
    /**
     * Playlist position handed to dlnaPlay; comes from the intent extra and defaults to 0.
     */
    int								toShareIndex				= 0;
    int								toShareSeekToValue			= 0;
    /**
     * Read from the intent with a default of -1 and only logged in this class.
     */
    private int						valid						= -1;
    /**
     * True only when the dlna_enqueue_enabled string resource is exactly "true".
     */
    boolean							enqueueEnabled				= false;	// enqueue
    // switch
    private boolean					dlnaIsBound					= false;
    RendererRegistryListener		registryListener			= new RendererRegistryListener();
    AndroidUpnpService				upnpService					= null;
    /**
     * Set in onServiceConnected and cleared on disconnect, so every caller checks it for null
     * before use.
     */
    KsUpnpService					ksUpnpService				= null;
    private ServiceConnection		serviceConnection			= null;
	View.OnClickListener			shareToTvListener			= null;		// dlna投屏点击事件监听

    /**
     * Orders devices by their list label, which is the decoded friendly name plus the loading
     * star.
     */
    static final Comparator<DeviceDisplay> DISPLAY_COMPARATOR  = new Comparator<DeviceDisplay>() {
        public int compare(DeviceDisplay a, DeviceDisplay b) {
                return a.toString().compareTo(b.toString());
        }
    };

    /**
     * Wraps a Device so that ArrayAdapter lookups compare the wrapped devices. Because of this,
     * getPosition and remove with a freshly built wrapper find the entry already listed.
     */
    protected class DeviceDisplay {

        Device							device;

        public DeviceDisplay(Device device) {
            this.device = device;
        }

        public Device getDevice() {
            return device;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o)
                return true;
            if (o == null || getClass() != o.getClass())
                return false;
            DeviceDisplay that = (DeviceDisplay) o;
            return device.equals(that.device);
        }

        @Override
        public int hashCode() {
            return device.hashCode();
        }

        @Override
        public String toString() {
            // Falls back to the device's display string when details or the friendly name are
            // still missing.
            String name = device.getDetails() != null && device.getDetails().getFriendlyName() != null ? device.getDetails().getFriendlyName() : device.getDisplayString();
            // Display a little star while
            // the device is being
            // loaded
            String friendlyName = name;
            try {
                // Reads the name's characters back as ISO-8859-1 bytes and decodes those bytes as
                // UTF-8. A UTF-8 "é" that arrived as the two Latin-1 characters "Ã©" gives back
                // bytes C3 A9, which become "é". If the charset is unsupported, the name stays as
                // it was.
                friendlyName = new String(name.getBytes("ISO8859_1"), "UTF-8");
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }
            return device.isFullyHydrated() ? friendlyName : friendlyName + " *";
        }
    }

    /**
     * Routes Cling registry callbacks to one add path and one remove path. A discovery start
     * counts as an add and a discovery failure counts as a removal.
     */
    protected class RendererRegistryListener extends DefaultRegistryListener {

        @Override
        public void remoteDeviceDiscoveryStarted(Registry registry, RemoteDevice device) {
            deviceAdded(device);
        }

        @Override
        public void remoteDeviceDiscoveryFailed(Registry registry, final RemoteDevice device, final Exception ex) {
            deviceRemoved(device);
        }

        @Override
        public void remoteDeviceAdded(Registry registry, RemoteDevice device) {
            deviceAdded(device);
        }

        @Override
        public void remoteDeviceRemoved(Registry registry, RemoteDevice device) {
            deviceRemoved(device);
        }

        @Override
        public void localDeviceAdded(Registry registry, LocalDevice device) {
            deviceAdded(device);
        }

        @Override
        public void localDeviceRemoved(Registry registry, LocalDevice device) {
            deviceRemoved(device);
        }

        /**
         * The adapter is changed only on the UI thread, as ArrayAdapter requires.
         */
        public void deviceAdded(final Device device) {
            runOnUiThread(new Runnable() {
                public void run() {
                    DeviceDisplay d = new DeviceDisplay(device);
                    // A negative position means no equal device is listed yet, so a device
                    // reported twice is added only once.
                    int position = deviceListAdapter.getPosition(d);
                    // Only remote devices can be chosen as the renderer, so a LocalDevice is
                    // skipped.
                    if (position < 0 && device instanceof RemoteDevice && isAVTransportEnabled((RemoteDevice) device)) {
                        deviceListAdapter.add(d);
                        updateDlnaStatus();
                    }
                }
            });
        }

        /**
         * Uses a new wrapper, which still matches the listed entry through equals. Removing a
         * device that was never added leaves the list unchanged but still refreshes the status.
         */
        public void deviceRemoved(final Device device) {
            runOnUiThread(new Runnable() {
                public void run() {
                    deviceListAdapter.remove(new DeviceDisplay(device));
                    updateDlnaStatus();
                }
            });
        }

        /**
         * Returns true only for a non-null device that has an AVTransport version 1 service with
         * at least one action. A device whose service has no actions yet is left out.
         */
        boolean isAVTransportEnabled(RemoteDevice device) {
            boolean found = device != null && device.findService(new UDAServiceType("AVTransport", 1)) != null ? true : false;
            if (found) {
                if (!device.findService(new UDAServiceType("AVTransport", 1)).hasActions()) {
                    found = false;
                }
            }
            return found;
        }

    }

    /**
     * Builds the connection only on the first call and reuses it afterwards. The application
     * context is used for both starting and binding, and doUnbindService unbinds through the same
     * context.
     */
    void bindService() {
        // This will start the UPnP service if it wasn't already started
        if (serviceConnection == null) {
            serviceConnection = new ServiceConnection() {

                // The binder is used both as a KsUpnpBinder and as an AndroidUpnpService, so the
                // service must return a binder that is both.
                public void onServiceConnected(ComponentName className, IBinder service) {
                    ksUpnpService = ((KsUpnpService.KsUpnpBinder) service).getService();
                    ksUpnpService.getMediaControl().setDlnaMediaController(controllerView);
                    upnpService = (AndroidUpnpService) service;
                    // Refresh the list with all known devices
                    deviceListAdapter.clear();
                    // Devices already in the registry go through the same deviceAdded filter
                    // before the listener is added for later ones.
                    for (Device device : upnpService.getRegistry().getDevices()) {
                        registryListener.deviceAdded(device);
                    }
                    // Start listening for new devices
                    upnpService.getRegistry().addListener(registryListener);

                    // An empty playList means the intent brought no URLs, so the activity adopts
                    // the service's current playlist and names. Otherwise it plays on the chosen
                    // renderer, or opens the picker when no renderer has been chosen yet.
                    if (playList.size() == 0) {
                        names = ksUpnpService.getCurrentPlaylistNames();
                        LinkedList<VideoInfo> tempList = ksUpnpService.getCurrentVideoList();
                        for (int i = 0; i < tempList.size(); i++) {
                            playList.add(tempList.get(i));
                        }
                    } else {
                        // 如果尚未选定renderer,先确定renderer
                        RemoteDevice par = ksUpnpService.getCurrentRemoteDevice();
                        if (par != null) {
                            dlnaPlay(playList, toShareIndex, toShareSeekToValue);
                        } else {
                            controllerView.clickShareToTvButton();
                        }
                    }
                    // Refreshes the status and shows the controller only when a renderer was
                    // already selected in the service.
                    if (ksUpnpService.getCurrentRemoteDevice() != null) {
                        updateDlnaStatus();
                        if (controllerView != null) {
                            controllerView.show();
                        }
                    }
                }

                // Clears both references so the null checks in the dlna methods skip calls until
                // the service reconnects.
                public void onServiceDisconnected(ComponentName className) {
                    ksUpnpService.getMediaControl().setDlnaMediaController(null);
                    ksUpnpService = null;
                    upnpService = null;
                }
            };
        }
        // Starting the service before binding keeps it running after this activity unbinds.
        getApplicationContext().startService(new Intent(this, KsUpnpService.class));
        getApplicationContext().bindService(new Intent(this, KsUpnpService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        dlnaIsBound = true;

    }

    /**
     * Does nothing, and reports nothing, when no renderer is listed, the list is null, or the
     * service is not connected.
     */
    public void dlnaEnqueue(LinkedList<VideoInfo> videoList) {
        Log.v(TAG, "dlnaEnqueue");
        if (deviceListAdapter.getCount() <= 0) {
        } else {
            if (videoList != null) {
                if (ksUpnpService != null) {
                    ksUpnpService.dlnaEnqueue(videoList);
                }
            }
        }
    }

    public void dlnaEnqueueAndPlay(LinkedList<VideoInfo> videoList) {
        Log.v(TAG, "dlnaEnqueueAndPlay");
        if (deviceListAdapter.getCount() <= 0) {
        } else {
            if (videoList != null) {
                if (ksUpnpService != null) {
                    ksUpnpService.dlnaEnqueueAndPlay(videoList);
                }
            }
        }
    }

    /**
     * Passes index and seekToValue to the service unchanged, then has the controller read the
     * volume through the service's media control.
     */
    public void dlnaPlay(LinkedList<VideoInfo> videoList, int index, int seekToValue) {
        Log.v(TAG, "dlnaPlay");
        if (deviceListAdapter.getCount() <= 0) {
        } else {
            if (videoList != null) {
                if (ksUpnpService != null) {
                    ksUpnpService.dlnaPlay(videoList, index, seekToValue);
                    controllerView.getVolume(ksUpnpService.getMediaControl());
                }
            }
        }
    }

    /**
     * The registry listener is removed only when upnpService is set. The binding is released
     * whenever it is held, even if the service never connected.
     */
    void doUnbindService() {
        if (dlnaIsBound) {
            // Stop listening for events
            if (upnpService != null) {
                upnpService.getRegistry().removeListener(registryListener);
            }
            // Unbind Cling
            getApplicationContext().unbindService(serviceConnection);
            // Resetting the flag makes a second call a no-op.
            dlnaIsBound = false;
        }
    }

    /**
     * Builds the same label as DeviceDisplay.toString but without the ISO-8859-1 to UTF-8
     * reinterpretation.
     */
    public String getDeviceInfo(Device device) {
        String name = device.getDetails() != null && device.getDetails().getFriendlyName() != null ? device.getDetails().getFriendlyName() : device.getDisplayString();
        // Display a little star while the device is
        // being loaded
        return device.isFullyHydrated() ? name : name + " *";
    }

    /**
     * Returns early and leaves playList unchanged when the "urls" extra is missing or empty.
     */
    protected void handleIntent(Intent intent) {
        if (intent != null) {
            ArrayList<String> urlList = intent.getStringArrayListExtra("urls");
            if (urlList == null || urlList.size() == 0) {
                return;
            }
            String referer = intent.getStringExtra("referer");
            ArrayList<String> referers = intent.getStringArrayListExtra("referers");
            ArrayList<String> titles = new ArrayList<String>();
            toShareAssetName = intent.getStringExtra("assetName");
            // With an asset name, three URLs get "A第1节", "A第2节" and "A第3节" for asset "A", and a
            // single URL gets "A". Without an asset name, the "titles" extra is used only when its
            // size matches the URL count; otherwise "第N节" is generated.
            if (toShareAssetName != null && urlList != null) {
                if (urlList.size() > 1) {
                    for (int i = 0; i < urlList.size(); i++) {
                        titles.add(toShareAssetName + "第" + (i+1) + "节");
                    }
                } else {
                    titles.add(toShareAssetName);
                }
            } else {
                ArrayList<String> tempTitles = intent.getStringArrayListExtra("titles");
                if (tempTitles != null && tempTitles.size() == urlList.size()) {
                    titles = tempTitles;
                } else {
                    if (urlList.size() > 0) {
                        for (int i = 0; i < urlList.size(); i++) {
                            titles.add("第" + (i+1) + "节");
                        }
                    }
                }
            }
            // The defaults are -1 for valid and 0 for both the start index and the seek value.
            valid = intent.getIntExtra("valid", -1);
            toShareIndex = intent.getIntExtra("toShareIndex", 0);
            toShareSeekToValue = intent.getIntExtra("toShareSeekToValue", 0);
            Log.v(TAG, "urls: " + urlList);
            Log.v(TAG, "referer: " + referer);
            Log.v(TAG, "referers: " + referers);
            Log.v(TAG, "titles: " + titles);
            Log.v(TAG, "valid: " + valid);
            // Get URI of content selected
            intent.getData();
            // Clearing first means a new intent replaces the previous playlist instead of
            // appending to it.
            playList.clear();
            if (urlList != null && urlList.size() > 0) {
                names = new CharSequence[urlList.size()];
                for (int i = 0; i < urlList.size(); i++) {
                    String refererTemp = null;
                    // The per-item referers are used only when their count matches the URLs;
                    // otherwise every item gets the single referer, which may be null.
                    if (referers != null && referers.size() == urlList.size()) {
                        refererTemp = referers.get(i);
                    } else {
                        refererTemp = referer;
                    }
                    VideoInfo info = new VideoInfo(titles.get(i), urlList.get(i), refererTemp);
                    playList.add(info);
                    names[i] = new String(info.displayName);
                }
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before any dialog is built, because the picker's enqueue header depends on it.
        enqueueEnabled = "true".equals(this.getString(StringResource.dlna_enqueue_enabled));
        setContentView(LayoutResource.dlna_control_activity);
        // The adapter must exist before handleIntent and bindService, since registry callbacks and
        // updateDlnaStatus use it.
        deviceListAdapter = new ArrayAdapter<DeviceDisplay>(this, android.R.layout.simple_list_item_1);
        deviceListAdapter.setNotifyOnChange(true);

        handleIntent(getIntent());
        TextView videoTitle = (TextView) this.findViewById(IdResource.video_title);
        if (videoTitle != null) {
            if (playList == null || playList.size() <= 0) {
                videoTitle.setVisibility(View.GONE);
            } else {
                videoTitle.setVisibility(View.VISIBLE);
                // For three items and asset "A" the title is "A[共3节]". Without an asset name it
                // uses the first item's name. A single item shows its own name.
                String title = (playList.size() > 1) ? ((toShareAssetName != null) ? toShareAssetName : playList.getFirst().displayName) + "[共" + playList.size() + "节]" : playList.getFirst().displayName;
                videoTitle.setText(title);
            }
        }
        // Each click restarts discovery and builds a new dialog on the shared adapter, so devices
        // found after it opens still appear in it.
        shareToTvListener = new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // 搜索投屏设备,添加到设备列表
                searchNetwork();

                // 创建对话框,让用户选择哪个设备开始投屏
                AlertDialog.Builder builder = new AlertDialog.Builder(DlnaControlActivity.this);
                builder.setTitle("选择DLNA播放设备");
                ListView rendererList = new ListView(DlnaControlActivity.this);
                // The header row offering enqueue appears only if something is already playing on
                // a transport and enqueue is enabled. If the service has not connected yet,
                // no header is added.
                if ((ksUpnpService != null) && (ksUpnpService.getCurrentAVTransportService() != null) && (ksUpnpService.getCurrentItemIndex() >= 0) && enqueueEnabled) {
                    TextView headView = new TextView(DlnaControlActivity.this);
                    headView.setText(StringResource.dlna_enqueue_checkbox_string);
                    headView.setTextSize(14.0f);
                    rendererList.addHeaderView(headView);

                }
                rendererList.setDivider(new ColorDrawable(getResources().getColor(android.R.color.white)));
                rendererList.setDividerHeight(2);
                rendererList.setAdapter(deviceListAdapter);
                rendererList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        // The header shifts item positions by the header count. Tapping position 0
                        // enqueues; with one header, position 2 maps to adapter item 1.
                        if (((ListView) adapterView).getHeaderViewsCount() > 0) {
                            if (position == 0) {
                                dlnaEnqueue(playList);
                                rendererPickDialog.dismiss();
                                return;
                            } else {
                                position = position - ((ListView) adapterView).getHeaderViewsCount();
                            }
                        }
                        // Only RemoteDevice entries are ever added to the adapter, so this cast
                        // holds.
                        RemoteDevice d = (RemoteDevice) deviceListAdapter.getItem(position).getDevice();
                        setRendererDevice(d);
                        // Playback starts right away only when a playlist exists; otherwise the
                        // renderer is just selected.
                        if (playList != null && playList.size() > 0) {
                            dlnaPlay(playList, toShareIndex, toShareSeekToValue);
                        }

                        rendererPickDialog.dismiss();
                    }
                });
                builder.setView(rendererList);
                rendererPickDialog = builder.create();
                rendererPickDialog.show();
            }
        };
        // The controller may be absent from the layout, and then no share listener is attached to
        // it.
        controllerView = (DlnaMediaController) findViewById(IdResource.video_control_view);
        if (controllerView != null) {
            controllerView.setShareToTvListeners(shareToTvListener);
        }
        // Binding comes last so the connection callback sees the controller, the adapter and the
        // parsed playlist.
        bindService();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        controllerView.hide();
        doUnbindService();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Log.v(TAG, "handling new intent");
        // Replacing the stored intent makes later getIntent calls return this one, not the launch
        // intent.
        setIntent(intent);
        handleIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Refreshes the label whenever the activity becomes visible, which also covers a renderer
        // change made while it was hidden.
        updateDlnaStatus();
    }

    /**
     * Does nothing until the service is connected. Every known remote device is dropped from the
     * registry before a new search starts.
     */
    protected void searchNetwork() {
        if (upnpService == null)
            return;
        // Get rid of any found devices (even if they meanwhile went offline)
        upnpService.getRegistry().removeAllRemoteDevices();
        // Search again for all devices
        upnpService.getControlPoint().search();
    }

    /**
     * Updates the status and shows the controller even when the service is not connected and the
     * selection was skipped.
     */
    public void setRendererDevice(RemoteDevice remoteDevice) {
        if (ksUpnpService != null) {
            ksUpnpService.setRendererDevice(remoteDevice);
        }
        updateDlnaStatus();
        if (controllerView != null) {
            controllerView.show();
        }
    }

    /**
     * Builds the label from the current renderer's display string, decoded as in DeviceDisplay,
     * plus the device count. Renderer "TV" with two devices gives "TV[共2个设备]". With no renderer
     * and three devices it gives "[共3个设备]". With no devices listed it shows "暂无", even when a
     * renderer is still selected.
     */
    public void updateDlnaStatus() {
        TextView rendererNameView = (TextView) this.findViewById(IdResource.renderer_name);
        String rendererName = "";
        if (ksUpnpService != null) {
            if (ksUpnpService.getCurrentRemoteDevice() != null) {
                rendererName = ksUpnpService.getCurrentRemoteDevice().getDisplayString();
            }
        }
        if (deviceListAdapter.getCount() > 0) {
            try {
                rendererName = new String(rendererName.getBytes("ISO8859_1"), "UTF-8");
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }
            rendererName += "[共" + deviceListAdapter.getCount() + "个设备]";
        } else {
            rendererName = "暂无";
        }
        rendererNameView.setText(rendererName);
    }

}
