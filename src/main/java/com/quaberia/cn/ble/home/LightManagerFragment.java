/*
 * Controls one BLE light whose address comes from the fragment arguments. initData binds an
 * AppBluetoothHelper service, and onServiceConnected then connects to that address while
 * MainActivity shows a progress spinner. Clicks on the color areas, the two sets of brightness
 * levels and the white-light switch each pick a hex command string from BleConstant. The chosen
 * command is parsed into bytes and written to one fixed service and characteristic pair, and the
 * matching icon is updated. mCurLightColor and mColorLightOpenFlag hold the state that the toggle
 * handlers read. Static fields expose the instance most recently created by newInstance.
 */
package com.quaberia.cn.ble.home;

import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.captain_miao.android.ble.BleCallback;
import com.github.captain_miao.android.ble.BluetoothHelper;
import com.github.captain_miao.android.ble.ConnectCallback;
import com.github.captain_miao.android.ble.constant.BleConnectState;
import com.github.captain_miao.android.ble.constant.ConnectError;
import com.github.captain_miao.android.ble.utils.HexUtil;
import com.quaberia.cn.ble.R;
import com.quaberia.cn.ble.base.BaseFragment;
import com.quaberia.cn.ble.ble.AppBluetoothHelper;
import com.quaberia.cn.ble.ble.BleConstant;
import com.quaberia.cn.ble.light.LightType;
import com.quaberia.cn.ble.light.MainActivity;
import com.quaberia.cn.ble.personal.CommonWebActivity;
import com.quaberia.cn.ble.utils.LogUtils;
import com.quaberia.cn.ble.utils.ToastUtils;

import java.util.UUID;

/**
 * Implements OnBindListener so that the helper can call onServiceConnected once bindService has
 * finished.
 */
public class LightManagerFragment extends BaseFragment implements BluetoothHelper.OnBindListener {

  @BindView(R.id.image_light_menu_ke_fu) ImageView mImageLightMenuKeFu;

  @BindView(R.id.image_switch_white) ImageView mImageSwitchWhite;
  @BindView(R.id.image_white_size) ImageView mImageWhiteSeekBar;

  /**
   * Five brightness choices for the color light, positions 0 to 4, handled by changeLightA through
   * changeLightE.
   */
  @BindView(R.id.layout_zero) LinearLayout mLayoutZero;
  @BindView(R.id.layout_one) LinearLayout mLayoutOne;
  @BindView(R.id.layout_two) LinearLayout mLayoutTwo;
  @BindView(R.id.layout_three) LinearLayout mLayoutThree;
  @BindView(R.id.layout_full) LinearLayout mLayoutFull;

  /**
   * Five brightness choices for the white light, positions 0 to 4, handled by changeWhiteLightZero
   * through changeWhiteLightFull.
   */
  @BindView(R.id.layout_white_zero) LinearLayout mLayoutWhiteZero;
  @BindView(R.id.layout_white_one) LinearLayout mLayoutWhiteOne;
  @BindView(R.id.layout_white_two) LinearLayout mLayoutWhiteTwo;
  @BindView(R.id.layout_white_three) LinearLayout mLayoutWhiteThree;
  @BindView(R.id.layout_white_full) LinearLayout mLayoutWhiteFull;

  /**
   * mImageChange shows the current color state, and mImageSize shows the selected color brightness
   * level.
   */
  @BindView(R.id.image_change) ImageView     mImageChange;
  @BindView(R.id.image_size) ImageView       mImageSize;
  @BindView(R.id.image_small) ImageView      mImageSmall;

  /**
   * Areas a to g select green, yellow, orange, red, purple, blue and light blue in that order, and
   * the close area toggles the white light.
   */
  @BindView(R.id.layout_area_a) RelativeLayout mLayoutAreaA;
  @BindView(R.id.layout_area_b) RelativeLayout mLayoutAreaB;
  @BindView(R.id.layout_area_c) RelativeLayout mLayoutAreaC;
  @BindView(R.id.layout_area_d) RelativeLayout mLayoutAreaD;
  @BindView(R.id.layout_area_e) RelativeLayout mLayoutAreaE;
  @BindView(R.id.layout_area_f) RelativeLayout mLayoutAreaF;
  @BindView(R.id.layout_area_g) RelativeLayout mLayoutAreaG;
  @BindView(R.id.layout_area_close) RelativeLayout mLayoutAreaClose;

  /**
   * Set by every newInstance call, so it holds the most recently created instance until that one
   * is destroyed.
   */
  public static LightManagerFragment lightManagerFragment;
  /**
   * Only newInstance sets this, always to true.
   */
  public static boolean              isConnect = false;

  /**
   * Set in onAttach by a cast, so a host activity that is not a MainActivity fails there with a
   * ClassCastException.
   */
  private MainActivity    mainActivity;
  /**
   * Starts false, so the first tap on the close area turns the white light on.
   */
  private boolean         mColorLightOpenFlag = false;
  /**
   * The last color command sent. COLOR_CLOSE means the color light is off, so the next color pick
   * first sends COLOR_OPEN.
   */
  private LightType       mCurLightColor      = LightType.COLOR_CLOSE;
  /**
   * Stays null when no address was given, and every write checks for that before sending.
   */
  private AppBluetoothHelper mBleHelper;
  private String          mBleAddress;

  /**
   * Most events are only logged. A disconnect is the one event that changes the UI.
   */
  private BleCallback mBleCallback = new BleCallback() {
    @Override
    public void onCharacteristicNotification(UUID characteristicUuid, byte[] value) {
    }

    @Override public void onFailed(String error) {
      LogUtils.d("BleCallback onFailed =" + error);
    }

    @Override
    public void onCharacteristicRead(UUID characteristicUuid, byte[] value) {
      LogUtils.d("BleCallback onCharacteristicRead =");
    }

    @Override public void onCharacteristicWrite(UUID uuid, int status) {
      LogUtils.d("BleCallback onDescriptorWrite =");
    }

    @Override public void onDescriptorRead(UUID uuid, byte[] value) {
    }

    @Override public void onDescriptorWrite(UUID uuid, int status) {
    }

    @Override
    public void onConnectionStateChange(int status, int newState) {
      // Maps the raw state integer to the library's enum before comparing it.
      BleConnectState connectState = BleConnectState.getBleConnectState(newState);
      LogUtils.d("onConnectionStateChange = " + connectState);

      // On disconnect the connecting spinner is dismissed and a toast is shown. Other states are
      // only logged.
      if (connectState == BleConnectState.DISCONNECTED) {
        mainActivity.dismissProgress();
        ToastUtils.show(getActivity(), "设备已经断开链接.");
      }
    }

    @Override public void onServicesDiscovered(BluetoothGatt gatt, int status) {
      LogUtils.d("onServicesDiscovered");
      // The service list is logged only when discovery succeeded and a GATT object was passed.
      if (gatt != null && status == BluetoothGatt.GATT_SUCCESS) {
        LogUtils.d("onServicesDiscovered getServices = " + gatt.getServices());
      }
    }
  };

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    mainActivity = (MainActivity) context;
  }

  @Override protected int getFragmentLayoutRes() {
    return R.layout.activity_light_manager;
  }

  @Override protected void initViews(View view) {

  }

  @Override protected void initData() {
    // newInstance always sets arguments, but the bundle may lack ADDRESS. With a null or empty
    // address, no helper is created, no spinner is shown and the controls write nothing.
    mBleAddress = getArguments().getString("ADDRESS");
    LogUtils.d("BLE ADDRESS = " + mBleAddress);
    if (!TextUtils.isEmpty(mBleAddress)) {
      mBleHelper = new AppBluetoothHelper(getActivity());
      mBleHelper.setBleCallback(mBleCallback);
      // The connection starts in onServiceConnected once binding completes. The spinner shown next
      // is dismissed on connect success, on connect failure or on disconnect.
      mBleHelper.bindService(this);
      mainActivity.showProgress("", getResources().getString(R.string.connecting));
    }
  }


  @Override public void onResume() {
    super.onResume();
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // Without an address no helper was made.
    if (mBleHelper != null) {
      mBleHelper.release();
    }
    // Only clears the static field if it still points to this instance, so a newer instance made
    // by a later newInstance call is left in place.
    if (lightManagerFragment == this) {
      lightManagerFragment = null;
    }
  }

  @OnClick(R.id.image_light_menu_ke_fu) public void linkKeFu() {
    // Opens CommonWebActivity with INDEX set to ONLINE_ASK.
    Bundle bundle = new Bundle();
    bundle.putInt("INDEX", CommonWebActivity.ONLINE_ASK);
    startActivity(CommonWebActivity.class, bundle);
  }

  /**
   * Reached only after bindService in initData, which runs only with a non-empty address, so
   * mBleAddress is set here.
   */
  @Override public void onServiceConnected() {
    LogUtils.d("connectDevice deviceMac = " + mBleAddress);
    mBleHelper.connectDevice(mBleAddress, new ConnectCallback() {
      @Override public void onConnectSuccess() {
        // Drops the helper's reference to this connect callback once the connection has succeeded.
        mBleHelper.mConnCallback = null;
        LogUtils.d("onConnectSuccess成功");
        mainActivity.dismissProgress();
      }

      @Override public void onConnectFailed(ConnectError error) {
        mainActivity.dismissProgress();
        ToastUtils.show(getActivity(), "设备连接失败。");
      }
    });
  }

  /**
   * Flips the flag on every tap. For example, false becomes true and sends the open command, and
   * the next tap sends the close command.
   */
  @OnClick(R.id.layout_area_close) public void selectClose() {
    if (mColorLightOpenFlag) {
      mColorLightOpenFlag = false;
    } else {
      mColorLightOpenFlag = true;
    }
    operateWhiteLight(mColorLightOpenFlag);
  }

  /**
   * The switch icon changes even when no helper exists. The command is written only when a helper
   * is present.
   */
  private void operateWhiteLight(boolean isOpen) {
    String sendCommand = "";
    if (isOpen) {
      mImageSwitchWhite.setImageDrawable(
          ContextCompat.getDrawable(getActivity(), R.drawable.switch_on));
      sendCommand = BleConstant.LIGHT_WHITE_OPEN;
    } else {
      mImageSwitchWhite.setImageDrawable(
          ContextCompat.getDrawable(getActivity(), R.drawable.switch_off));
      sendCommand = BleConstant.LIGHT_WHITE_CLOSE;
    }
    if (!TextUtils.isEmpty(sendCommand) && mBleHelper != null) {
      LogUtils.d("发送 指令 成功");
      // Each write targets the same SERVICE_UUID and CHARACTERISTIC_UUID pair, with the hex
      // command parsed into bytes.
      mBleHelper.writeCharacteristic(UUID.fromString(BleConstant.SERVICE_UUID),
          UUID.fromString(BleConstant.CHARACTERISTIC_UUID),
          HexUtil.hexStringToByteArray(sendCommand));
    }
  }

  @OnClick(R.id.layout_back_light) public void backLight() {
    // Pops the transaction that LightContainFragment.jumpToLightMgr put on the back stack,
    // restoring the content it replaced.
    getActivity().getSupportFragmentManager().popBackStack();
  }

  /**
   * Tapping the area of the current color turns the color light off. Example: from COLOR_CLOSE, a
   * tap sends COLOR_OPEN and then COLOR_GREEN and shows icon 1. A second tap sends COLOR_CLOSE and
   * shows icon 0. From yellow, a tap sends only COLOR_GREEN.
   */
  @OnClick(R.id.layout_area_a) public void selectA() {
    if (mCurLightColor == LightType.COLOR_GREEN) {
      displayImage(0);
      controlColorLight(LightType.COLOR_CLOSE);
    } else {
      if (mCurLightColor == LightType.COLOR_CLOSE) {
        controlColorLight(LightType.COLOR_OPEN);
      }
      controlColorLight(LightType.COLOR_GREEN);
      displayImage(1);
    }
  }

  /**
   * Same toggle as selectA, using yellow and icon 2.
   */
  @OnClick(R.id.layout_area_b) public void selectB() {
    if (mCurLightColor == LightType.COLOR_YELLOW) {
      displayImage(0);
      controlColorLight(LightType.COLOR_CLOSE);
    } else {
      if (mCurLightColor == LightType.COLOR_CLOSE) {
        controlColorLight(LightType.COLOR_OPEN);
      }
      controlColorLight(LightType.COLOR_YELLOW);
      displayImage(2);
    }
  }

  /**
   * Same toggle as selectA, using orange and icon 3.
   */
  @OnClick(R.id.layout_area_c) public void selectC() {
    if (mCurLightColor == LightType.COLOR_ORANGE) {
      displayImage(0);
      controlColorLight(LightType.COLOR_CLOSE);
    } else {
      if (mCurLightColor == LightType.COLOR_CLOSE) {
        controlColorLight(LightType.COLOR_OPEN);
      }
      controlColorLight(LightType.COLOR_ORANGE);
      displayImage(3);
    }
  }

  /**
   * Same toggle as selectA, using red and icon 4.
   */
  @OnClick(R.id.layout_area_d) public void selectD() {
    if (mCurLightColor == LightType.COLOR_RED) {
      displayImage(0);
      controlColorLight(LightType.COLOR_CLOSE);
    } else {
      if (mCurLightColor == LightType.COLOR_CLOSE) {
        controlColorLight(LightType.COLOR_OPEN);
      }
      controlColorLight(LightType.COLOR_RED);
      displayImage(4);
    }
  }

  /**
   * Same toggle as selectA, using purple and icon 5.
   */
  @OnClick(R.id.layout_area_e) public void selectE() {
    if (mCurLightColor == LightType.COLOR_PURPLE) {
      displayImage(0);
      controlColorLight(LightType.COLOR_CLOSE);
    } else {
      if (mCurLightColor == LightType.COLOR_CLOSE) {
        controlColorLight(LightType.COLOR_OPEN);
      }
      controlColorLight(LightType.COLOR_PURPLE);
      displayImage(5);
    }
  }

  /**
   * Same toggle as selectA, using blue and icon 6.
   */
  @OnClick(R.id.layout_area_f) public void selectF() {
    if (mCurLightColor == LightType.COLOR_BLUE) {
      displayImage(0);
      controlColorLight(LightType.COLOR_CLOSE);
    } else {
      if (mCurLightColor == LightType.COLOR_CLOSE) {
        controlColorLight(LightType.COLOR_OPEN);
      }
      controlColorLight(LightType.COLOR_BLUE);
      displayImage(6);
    }
  }

  /**
   * Same toggle as selectA, using light blue and icon 7.
   */
  @OnClick(R.id.layout_area_g) public void selectG() {
    if (mCurLightColor == LightType.COLOR_LIGHT_BLUE) {
      displayImage(0);
      controlColorLight(LightType.COLOR_CLOSE);
    } else {
      if (mCurLightColor == LightType.COLOR_CLOSE) {
        controlColorLight(LightType.COLOR_OPEN);
      }
      controlColorLight(LightType.COLOR_LIGHT_BLUE);
      displayImage(7);
    }
  }

  /**
   * Position 0 shows the off icon, and positions 1 to 7 follow areas a to g. Any other value
   * leaves the icon unchanged.
   */
  private void displayImage(int position) {
    switch (position) {
      case 0:
        mImageChange.setImageDrawable(
            ContextCompat.getDrawable(getActivity(), R.drawable.state_off));
        break;
      case 1:
        mImageChange.setImageDrawable(
            ContextCompat.getDrawable(getActivity(), R.drawable.state_green));
        break;
      case 2:
        mImageChange.setImageDrawable(
            ContextCompat.getDrawable(getActivity(), R.drawable.state_yellow));
        break;
      case 3:
        mImageChange.setImageDrawable(
            ContextCompat.getDrawable(getActivity(), R.drawable.state_orange));
        break;
      case 4:
        mImageChange.setImageDrawable(
            ContextCompat.getDrawable(getActivity(), R.drawable.state_red));
        break;
      case 5:
        mImageChange.setImageDrawable(
            ContextCompat.getDrawable(getActivity(), R.drawable.state_purple));
        break;
      case 6:
        mImageChange.setImageDrawable(
            ContextCompat.getDrawable(getActivity(), R.drawable.state_blue));
        break;
      case 7:
        mImageChange.setImageDrawable(
            ContextCompat.getDrawable(getActivity(), R.drawable.state_light_blue));
        break;
    }
  }

  /**
   * The command is sent before the icon changes. Example: position 2 sends LIGHT_WHITE_THREE and
   * shows light_two.
   */
  @OnClick(R.id.layout_white_zero) public void changeWhiteLightZero() {
    controlWhiteBrightness(0);
    displayWhiteSelect(0);
  }

  @OnClick(R.id.layout_white_one) public void changeWhiteLightOne() {
    controlWhiteBrightness(1);
    displayWhiteSelect(1);
  }

  @OnClick(R.id.layout_white_two) public void changeWhiteLightTwo() {
    controlWhiteBrightness(2);
    displayWhiteSelect(2);
  }

  @OnClick(R.id.layout_white_three) public void changeWhiteLightThree() {
    controlWhiteBrightness(3);
    displayWhiteSelect(3);
  }

  @OnClick(R.id.layout_white_full) public void changeWhiteLightFull() {
    controlWhiteBrightness(4);
    displayWhiteSelect(4);
  }

  /**
   * Same pattern as the white-light handlers, using the LIGHT_LEVEL commands and mImageSize.
   */
  @OnClick(R.id.layout_zero) public void changeLightA() {
    controlBrightness(0);
    displaySelect(0);
  }

  @OnClick(R.id.layout_one) public void changeLightB() {
    controlBrightness(1);
    displaySelect(1);
  }

  @OnClick(R.id.layout_two) public void changeLightC() {
    controlBrightness(2);
    displaySelect(2);
  }

  @OnClick(R.id.layout_three) public void changeLightD() {
    controlBrightness(3);
    displaySelect(3);
  }

  @OnClick(R.id.layout_full) public void changeLightE() {
    controlBrightness(4);
    displaySelect(4);
  }

  /**
   * Positions 0 to 4 map to light_zero through light_full_size. Any other value leaves the icon
   * unchanged.
   */
  private void displaySelect(int position) {
    switch (position) {
      case 0:
        mImageSize.setImageDrawable(
            ContextCompat.getDrawable(getActivity(), R.drawable.light_zero));
        break;
      case 1:
        mImageSize.setImageDrawable(
            ContextCompat.getDrawable(getActivity(), R.drawable.light_one));
        break;
      case 2:
        mImageSize.setImageDrawable(
            ContextCompat.getDrawable(getActivity(), R.drawable.light_two));
        break;
      case 3:
        mImageSize.setImageDrawable(
            ContextCompat.getDrawable(getActivity(), R.drawable.light_three));
        break;
      case 4:
        mImageSize.setImageDrawable(
            ContextCompat.getDrawable(getActivity(), R.drawable.light_full_size));
        break;
    }
  }

  /**
   * Records the requested color in mCurLightColor before writing, so the state changes even when
   * no helper exists. The command for each LightType is the BleConstant picked in its case.
   */
  private void controlColorLight(LightType color) {
    String sendCommand = "";
    switch (color) {
      case COLOR_GREEN:
        sendCommand = BleConstant.LIGHT_COLOR_GREEN;
        mCurLightColor = LightType.COLOR_GREEN;
        break;
      case COLOR_YELLOW:
        sendCommand = BleConstant.LIGHT_COLOR_RED_BLUE;
        mCurLightColor = LightType.COLOR_YELLOW;
        break;
      case COLOR_ORANGE:
        sendCommand = BleConstant.LIGHT_COLOR_RED_GREEN;
        mCurLightColor = LightType.COLOR_ORANGE;
        break;
      case COLOR_RED:
        sendCommand = BleConstant.LIGHT_COLOR_RED;
        mCurLightColor = LightType.COLOR_RED;
        break;
      case COLOR_PURPLE:
        sendCommand = BleConstant.LIGHT_COLOR_PURPLE;
        mCurLightColor = LightType.COLOR_PURPLE;
        break;
      case COLOR_BLUE:
        sendCommand = BleConstant.LIGHT_COLOR_BLUE;
        mCurLightColor = LightType.COLOR_BLUE;
        break;
      case COLOR_LIGHT_BLUE:
        sendCommand = BleConstant.LIGHT_COLOR_GREEN_BLUE;
        mCurLightColor = LightType.COLOR_LIGHT_BLUE;
        break;
      case COLOR_OPEN:
        sendCommand = BleConstant.LIGHT_COLOR_OPEN;
        mCurLightColor = LightType.COLOR_OPEN;
        break;
      case COLOR_CLOSE:
        sendCommand = BleConstant.LIGHT_COLOR_CLOSE;
        mCurLightColor = LightType.COLOR_CLOSE;
        break;
    }
    // A LightType with no case here leaves sendCommand empty, so nothing is written.
    if (!TextUtils.isEmpty(sendCommand) && mBleHelper != null) {
      LogUtils.d("发送 指令 成功");
      mBleHelper.writeCharacteristic(UUID.fromString(BleConstant.SERVICE_UUID),
          UUID.fromString(BleConstant.CHARACTERISTIC_UUID),
          HexUtil.hexStringToByteArray(sendCommand));
    }
  }

  /**
   * Uses the same five drawables as displaySelect, applied to the white-light icon instead.
   */
  private void displayWhiteSelect(int position) {
    switch (position) {
      case 0:
        mImageWhiteSeekBar.setImageDrawable(
            ContextCompat.getDrawable(getActivity(), R.drawable.light_zero));
        break;
      case 1:
        mImageWhiteSeekBar.setImageDrawable(
            ContextCompat.getDrawable(getActivity(), R.drawable.light_one));
        break;
      case 2:
        mImageWhiteSeekBar.setImageDrawable(
            ContextCompat.getDrawable(getActivity(), R.drawable.light_two));
        break;
      case 3:
        mImageWhiteSeekBar.setImageDrawable(
            ContextCompat.getDrawable(getActivity(), R.drawable.light_three));
        break;
      case 4:
        mImageWhiteSeekBar.setImageDrawable(
            ContextCompat.getDrawable(getActivity(), R.drawable.light_full_size));
        break;
    }
  }

  /**
   * Positions are offset by one from the constant names, so 0 sends LIGHT_WHITE_ONE and 4 sends
   * LIGHT_WHITE_FIVE. Values outside 0 to 4 send nothing.
   */
  private void controlWhiteBrightness(int brightNess) {
    String sendCommand = "";
    switch (brightNess) {
      case 0:
        sendCommand = BleConstant.LIGHT_WHITE_ONE;
        break;
      case 1:
        sendCommand = BleConstant.LIGHT_WHITE_TWO;
        break;
      case 2:
        sendCommand = BleConstant.LIGHT_WHITE_THREE;
        break;
      case 3:
        sendCommand = BleConstant.LIGHT_WHITE_FOUR;
        break;
      case 4:
        sendCommand = BleConstant.LIGHT_WHITE_FIVE;
        break;
    }
    if (!TextUtils.isEmpty(sendCommand) && mBleHelper != null) {
      LogUtils.d("发送 指令 成功");
      mBleHelper.writeCharacteristic(UUID.fromString(BleConstant.SERVICE_UUID),
          UUID.fromString(BleConstant.CHARACTERISTIC_UUID),
          HexUtil.hexStringToByteArray(sendCommand));
    }
  }

  /**
   * Uses the same one-off mapping with the LIGHT_LEVEL constants, so 3 sends LIGHT_LEVEL_FOUR.
   * Values outside 0 to 4 send nothing.
   */
  private void controlBrightness(int brightNess) {
    String sendCommand = "";
    switch (brightNess) {
      case 0:
        sendCommand = BleConstant.LIGHT_LEVEL_ONE;
        break;
      case 1:
        sendCommand = BleConstant.LIGHT_LEVEL_TWO;
        break;
      case 2:
        sendCommand = BleConstant.LIGHT_LEVEL_THREE;
        break;
      case 3:
        sendCommand = BleConstant.LIGHT_LEVEL_FOUR;
        break;
      case 4:
        sendCommand = BleConstant.LIGHT_LEVEL_FIVE;
        break;
    }
    if (!TextUtils.isEmpty(sendCommand) && mBleHelper != null) {
      LogUtils.d("发送 指令 成功");
      mBleHelper.writeCharacteristic(UUID.fromString(BleConstant.SERVICE_UUID),
          UUID.fromString(BleConstant.CHARACTERISTIC_UUID),
          HexUtil.hexStringToByteArray(sendCommand));
    }
  }

  /**
   * Each call replaces the static instance, even if an earlier one is still shown, and the given
   * bundle becomes the arguments that initData reads ADDRESS from.
   */
  public static LightManagerFragment newInstance(Bundle args) {
    lightManagerFragment = new LightManagerFragment();
    lightManagerFragment.setArguments(args);
    isConnect = true;
    return lightManagerFragment;
  }

  /**
   * Returns null until newInstance has run, and again once that instance is destroyed.
   */
  public static LightManagerFragment getInstance() {
    return lightManagerFragment;
  }
}
