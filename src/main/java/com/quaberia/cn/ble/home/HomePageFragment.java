/*
 * Home screen fragment that scans for nearby BLE lights, lists them, and shows one banner image
 * fetched from the server. initData sends the banner request and then starts the permission check;
 * a granted permission leads to permissionGranted, which asks for Bluetooth and, from API 23,
 * location to be on, returning through onActivityResult to repeat the checks, and then calls
 * startScan. Scan results reach onBleScan, are filtered by DEVICES_NAME and merged by address into
 * mDeviceList and the adapter on the UI thread. Tapping a row hands its address to the static
 * JumpToNext callback.
 */
package com.quaberia.cn.ble.home;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.example.captain_miao.grantap.ListenerPermission;
import com.example.captain_miao.grantap.listeners.PermissionListener;
import com.github.captain_miao.android.ble.BleScanner;
import com.github.captain_miao.android.ble.SimpleScanCallback;
import com.github.captain_miao.android.ble.constant.BleScanState;
import com.github.captain_miao.android.ble.utils.HexUtil;
import com.quaberia.cn.ble.R;
import com.quaberia.cn.ble.base.BaseFragment;
import com.quaberia.cn.ble.ble.BleConstant;
import com.quaberia.cn.ble.ble.BleDevice;
import com.quaberia.cn.ble.http.core.CommonCallBack;
import com.quaberia.cn.ble.http.data.BannerData;
import com.quaberia.cn.ble.http.data.BannerPhoto;
import com.quaberia.cn.ble.light.MainActivity;
import com.quaberia.cn.ble.personal.CommonWebActivity;
import com.quaberia.cn.ble.utils.CommonAdapter;
import com.quaberia.cn.ble.utils.CommonViewHolder;
import com.quaberia.cn.ble.utils.LogUtils;
import com.quaberia.cn.ble.utils.ToastUtils;
import com.quaberia.cn.ble.views.BannerLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own scan callback and permission listener, so scan results and permission outcomes
 * arrive as methods on this fragment.
 */
public class HomePageFragment extends BaseFragment implements SimpleScanCallback, PermissionListener {

    @BindView(R.id.light_list)
    RecyclerView mLightRecycleViewList;
    @BindView(R.id.project_banner_layout)
    BannerLayout mProjectBannerLayout;
    @BindView(R.id.image_light_menu_ke_fu)
    ImageView mImageLightMenuKeFu;
    @BindView(R.id.layout_search_light)
    RelativeLayout mLayoutSearchLight;

    protected List<BannerData> mBannerData = new ArrayList<>();



    private BleScanner mBleScanner;

    // /////////////////////////////////////// 蓝牙信息 ////////////////////////---
    private List<BleDevice> mDeviceList = new ArrayList<BleDevice>();
    /**
     * Only coarse location is requested; the checker reports back through permissionGranted or
     * permissionDenied.
     */
    String[] permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * Static, so the callback set by the latest newInstance call is shared by every instance of
     * this fragment; item clicks do nothing while it is null.
     */
    private static LightContainFragment.JumpToNext JumpToNext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The fragment must be attached to a MainActivity; any other host makes this cast throw
        // ClassCastException. Every progress dialog call below goes through this reference.
        mainActivity = (MainActivity) context;
    }

    @Override
    protected int getFragmentLayoutRes() {
        return R.layout.fragment_home_page;
    }

    @Override
    protected void initViews(View view) {
        // The adapter is built over mDeviceList, and clicked positions are used as indexes into
        // mDeviceList, so both must stay in the same order.
        mCommonAdapter = new RecycleViewAdapter(getActivity(), mDeviceList);
        mCommonAdapter.setOnRecyclerViewItemClickListener(new CommonAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Bundle bundle = new Bundle();
                // Only the device address is passed on, under the key "ADDRESS".
                bundle.putString("ADDRESS", mDeviceList.get(position).getAddress());
                if (JumpToNext != null) {
                    JumpToNext.jump(bundle);
                }
            }
        });

        mLightRecycleViewList.setAdapter(mCommonAdapter);
    }

    public static HomePageFragment newInstance(LightContainFragment.JumpToNext jumpToNext) {
        // The callback goes into the static field rather than into the arguments Bundle, which
        // stays empty.
        JumpToNext = jumpToNext;
        Bundle args = new Bundle();
        HomePageFragment fragment = new HomePageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping here keeps the scan from running while the fragment is paused; scanDevices or
        // the permission chain must start it again.
        if (mBleScanner != null) {
            mBleScanner.stopBleScan();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mBleScanner != null) {
            mBleScanner.stopBleScan();
        }
    }

    /**
     * 扫描附近设备
     */
    @OnClick(R.id.layout_search_light)
    public void scanDevices() {
        startScan();
    }

    /**
     * 开始蓝牙扫描
     */
    private void startScan() {
        // A scan already running is stopped before the restart; the scanner is created only on
        // first use, with this fragment as its callback. The scan period passed below is 20 * 1000
        // = 20000.
        if (mBleScanner != null) {
            mBleScanner.stopBleScan();
        } else {
            mBleScanner = new BleScanner(getActivity(), this);
        }
        // 开始扫描
        mBleScanner.startBleScan(20 * 1000);
        // The progress dialog stays up until onBleScan sees a matching device or onBleScanFailed
        // closes it.
        mainActivity.showProgress("", getString(R.string.scanning));
        // Both the backing list and the adapter data are cleared so old devices do not reappear
        // and CheckBluetoothDeviceData searches an empty list.
        mDeviceList.clear();
        mCommonAdapter.clearAllData();
        mCommonAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.image_light_menu_ke_fu)
    public void linkKeFu() {
        Bundle mKeFuBundle = new Bundle();
        // INDEX selects the page CommonWebActivity shows; here it is ONLINE_ASK.
        mKeFuBundle.putInt("INDEX", CommonWebActivity.ONLINE_ASK);
        startActivity(CommonWebActivity.class, mKeFuBundle);
    }

    /**
     * Starts the banner request and then the permission check without waiting for the request; the
     * banner arrives later through onSuccess while the scan chain runs on its own.
     */
    @Override
    protected void initData() {

        ((MainActivity) getActivity()).mHttpClientReq.getGuang(new CommonCallBack<BannerPhoto>() {
            // Errors and failures are ignored, so the banner simply stays unset.
            @Override
            public void onError(String err_msg) {

            }

            @Override
            public void onFailure(String fail_msg) {

            }

            @Override
            public void onSuccess(BannerPhoto data) {
                // A non-null result replaces the banner list with exactly one entry built from its
                // photo and link URLs.
                if (data != null) {
                    BannerData bannerData = new BannerData();
                    String PhotoUrl = data.getValue().getPhotoUrl();
                    String LinkUrl = data.getValue().getLinkUrl();
                    bannerData.setUrl(LinkUrl);
                    bannerData.setPhoto(PhotoUrl);

                    mBannerData.clear();
                    mBannerData.add(bannerData);

                    setBannerData();
                }
            }
        });

        //检查权限并开始扫描
        checkPermissionAndStartScan();
    }

    /**
     * Collects photo URLs in mBannerData order so a clicked banner position indexes the matching
     * BannerData; with no photos the layout is left untouched.
     */
    private void setBannerData() {
        // 设置广告条的数据
        List<String> image_url = new ArrayList<>();

        for (int i = 0; i < mBannerData.size(); i++) {
            image_url.add(mBannerData.get(i).getPhoto());
        }
        if (image_url.size() > 0) {
            mProjectBannerLayout.setViewUrls(image_url);
            mProjectBannerLayout.setBannerOnItemClick(new BannerLayout.onBannerItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    BannerItemClick(mBannerData.get(position));
                }
            });
        }
    }


    /**
     * Nothing happens when the link URL is null or empty. Otherwise the link goes under both the
     * "url" and "URL" keys, with a fixed title and INDEX set to GUANGGAO.
     */
    private void BannerItemClick(BannerData mData) {
        Bundle bundle = new Bundle();
        String mLinkUrl = mData.getUrl();
        if (!TextUtils.isEmpty(mLinkUrl)) {
            bundle.putString("url", mLinkUrl);
            bundle.putString("title", "广告页");
            bundle.putString("URL", mData.getUrl());
            bundle.putInt("INDEX", CommonWebActivity.GUANGGAO);

            // Posting defers the activity start until the current banner click callback has
            // returned.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    startActivity(CommonWebActivity.class, bundle);
                }
            });
        }
    }

    // ////////////////////////////////////recyclerView
    /// ////////////////////////////////
    private CommonAdapter mCommonAdapter;

    private class RecycleViewAdapter extends CommonAdapter<BleDevice> {

        public RecycleViewAdapter(Context context, List<BleDevice> list) {
            super(context, R.layout.list_item, list);
        }

        @Override
        protected void convert(CommonViewHolder helper, BleDevice item, int pos) {
            // Each row shows name and address, then the online label with signal strength; for
            // example rssi -62 ends the row with ": -62 dBm".
            helper.setText(R.id.device_text_name, item.getName() + ": " + item.getAddress());
            helper.setText(R.id.device_text_status, getResources().getString(R.string.device_online)
                    + ": " + item.getRssi() + " dBm");
        }


    }

    /**
     * Linear search over the first count entries of mDeviceList with an exact, case-sensitive
     * address match; returns the first index found or -1. Example: with addresses A, B, C and
     * count 3, looking up C returns 2, and D returns -1.
     */
    private int CheckBluetoothDeviceData(String device_address, int count) {
        int position = -1;
        for (int i = 0; i < count; i++) {
            if (TextUtils.equals(device_address, mDeviceList.get(i).address)) {
                position = i;
                break;
            }
        }
        return position;
    }


    //如果设备表里不存在该设备，就新添加该设备,若存在就更新该设备的信息
    private void addDevicesList(final BluetoothDevice device, final int rssi,
                                final byte[] scanRecord) {
        LogUtils.d("addDevicesList : device name =" + device.getName());
        // Every list and adapter change happens on the UI thread, since RecyclerView notifications
        // must come from it and startScan clears mDeviceList there too.
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                int status = CheckBluetoothDeviceData(device.getAddress(), mDeviceList.size()); //查找已存在设备地址，返回-1表示没有

                // Built for every result but stored only in the insert branch below; the update
                // branch edits the existing entry in place.
                BleDevice bleDevice = new BleDevice(device.getName(),
                        device.getAddress(),
                        rssi,
                        HexUtil.encodeHexStr(scanRecord));

                if (status != -1) { //设备已经存在设备列表中，更新rssi和 broadcast值
                    // 若扫描到相同设备，只做rssi更新
                    int i = 0;
                    // The adapter's own data is walked here, and i tracks the position in it that
                    // notifyItemChanged needs.
                    List<BleDevice> mList = mCommonAdapter.getData();
                    for (BleDevice tmpBleDevice : mList) {
                        if (tmpBleDevice.address.equalsIgnoreCase(device.getAddress())) {
                            long cur_time = System.currentTimeMillis();
                            //这里用时间间隔，做一个防抖处理，避免列表闪的太频繁
                            if (rssi != tmpBleDevice.rssi && cur_time - tmpBleDevice.updateTime > 1000) {
                                tmpBleDevice.updateTime = cur_time;
                                tmpBleDevice.rssi = rssi;
                                tmpBleDevice.broadcast = HexUtil.encodeHexStr(scanRecord);
                                try {
                                    mCommonAdapter.notifyItemChanged(i);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // Stops at the first address match whether or not it was updated, so
                            // later entries with the same address are never reached.
                            return;
                        }
                        i++;
                    }

                } else {//不存在就加新的设备到设备列表中
                    // The device goes into both mDeviceList and the adapter data, keeping their
                    // orders in step for click handling.
                    mDeviceList.add(bleDevice);
                    mCommonAdapter.appendData(bleDevice);
                    try {
                        // The new row is the last one: with 3 items after appending, position 2 is
                        // reported.
                        mCommonAdapter.notifyItemInserted(mCommonAdapter.getItemCount() - 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 每扫描到一个device都会调用该方法
     */
    @Override
    public void onBleScan(final BluetoothDevice device, final int rssi, final byte[] scanRecord) {
        LogUtils.d("onBleScan : device address = " + device.getAddress());
        // Devices with no name, or whose name lacks DEVICES_NAME, are ignored and never reach the
        // list.
        if(!TextUtils.isEmpty(device.getName()) && device.getName().contains(BleConstant.DEVICES_NAME)){
            // Each matching result closes the progress dialog, so the first match ends the waiting
            // state while scanning goes on.
            mainActivity.dismissProgress();
            addDevicesList(device, rssi, scanRecord);
        }
    }

    /**
     * 扫描BLE设备失败回调<br/>
     * Callback when scan ble failed.
     */
    @Override
    public void onBleScanFailed(BleScanState scanState) {
        // Any other failure closes the dialog; a timeout closes it only when nothing was found,
        // since otherwise onBleScan already closed it.
        if (scanState != BleScanState.SCAN_TIMEOUT || mDeviceList.size() == 0) {
            mainActivity.dismissProgress();
        }
    }

    /**
     * 检查权限
     */
    public void checkPermissionAndStartScan() {
        // The scan does not start here; it starts only after the permission checker calls
        // permissionGranted and the Bluetooth and location checks pass.
        checkPermissions();
    }


    // 检查权限
    private void checkPermissions() {

        // No settings button is offered on denial, so a user who denies ends in permissionDenied.
        ListenerPermission.from(getActivity())
                .setPermissionListener(this)
                .setPermissions(permissions)
                .setRationaleMsg(R.string.request_open_gps_content)
                .setRationaleConfirmText(R.string.label_ok)
                .setDeniedMsg(R.string.label_permission_denial_content)
                .setDeniedCloseButtonText(R.string.label_ok)
                .setGotoSettingButton(false)
                .check();
    }

    /**
     * Returns true when either the GPS or the network location provider is enabled; only both off
     * gives false.
     */
    public static final boolean isGpsOPen(final Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        boolean isGPSProvider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        boolean isNetWorkProvider = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        return isGPSProvider || isNetWorkProvider;
    }

    /**
     * Confirming opens the system location settings with REQUEST_CODE_OPEN_GPS so onActivityResult
     * runs the checks again; cancelling leaves the scan unstarted.
     */
    public void displayPromptForEnablingGPS() {
        new MaterialDialog.Builder(getActivity())
                .title(R.string.request_open_gps_title)
                .content(R.string.request_open_gps_content)
                .positiveText(R.string.label_ok)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                        startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS),
                                REQUEST_CODE_OPEN_GPS);
                    }
                })
                .negativeText(R.string.label_cancel)
                .cancelable(true)
                .show();
    }

    private MainActivity mainActivity;

    /**
     * Distinct request codes let onActivityResult tell the Bluetooth enable request from the
     * return from location settings.
     */
    private static final int REQUEST_CODE_OPEN_BLE = 1;
    private static final int REQUEST_CODE_OPEN_GPS = 2;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Bluetooth was turned on, so location is checked again before continuing through
        // permissionGranted. A refused request does not match this branch and goes to the
        // superclass.
        if (requestCode == REQUEST_CODE_OPEN_BLE && resultCode == Activity.RESULT_OK) {
            if (isGpsOPen(getActivity())) { // gps
                permissionGranted();
            } else {
                displayPromptForEnablingGPS();
            }
        } else if (requestCode == REQUEST_CODE_OPEN_GPS) {
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            // The location settings screen returns no result code, so any return re-runs the full
            // check chain, and Bluetooth and location are both tested again.
            if (bluetoothAdapter != null)
                permissionGranted();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void permissionGranted() {
        // A null adapter means the phone has no Bluetooth, and the method then does nothing.
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null) {
            if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                //提示用户打开蓝牙
                Intent mIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                // The user's answer comes back in onActivityResult under REQUEST_CODE_OPEN_BLE.
                startActivityForResult(mIntent, REQUEST_CODE_OPEN_BLE);
            } else {
                // From API 23 the location check gates the scan; below it the scan starts as soon
                // as Bluetooth is on.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (isGpsOPen(getActivity())) { // gps
                        startScan();
                    } else {
                        displayPromptForEnablingGPS();
                    }
                } else {
                    startScan();
                }
            }
        }
    }

    @Override
    public void permissionDenied() {
        // Closes any progress dialog and tells the user; no scan is started.
        mainActivity.dismissProgress();
        ToastUtils.show(getActivity(), getResources().getString(R.string.permission_denied));
    }

}
