/*
 * Client-side binder proxy that turns each asset-pack request into a single remote transaction.
 * Every method takes a fresh parcel from the base class, writes the name string, then one or two
 * bundles, then the callback, and passes the parcel to transact with a fixed code for that call.
 * The descriptor string given to the base class names the remote interface. The write order and
 * the codes must match what the remote side reads, or the call is misinterpreted.
 */
package app.core;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import java.util.List;

public final class AssetModuleServiceProxy extends BaseRpcProxy implements AssetModuleService {

  AssetModuleServiceProxy(IBinder remote) {
    // Identifies the remote interface that every transaction from this proxy is addressed to.
    super(remote, "com.google.android.play.core.assetpacks.protocol.IAssetModuleService");
  }

  @Override
  public final void requestDownloadInfo(String name, Bundle bundle, Bundle extraBundle, AssetCallback callback) {
    Parcel data = this.obtainParcel();
    data.writeString(name);
    ParcelWriter.writeBundle(data, bundle);
    ParcelWriter.writeBundle(data, extraBundle);
    ParcelWriter.writeCallback(data, callback);
    // Code 11. requestDownloadInfo, startDownload, getChunkStates and requestRemoveExtra use the
    // same layout of a string, two bundles and a callback, and differ only in their code.
    this.transact(11, data);
  }

  @Override
  public final void getSessionStates(String name, Bundle bundle, AssetCallback callback) {
    Parcel data = this.obtainParcel();
    data.writeString(name);
    ParcelWriter.writeBundle(data, bundle);
    ParcelWriter.writeCallback(data, callback);
    this.transact(10, data);
  }

  @Override
  public final void notifyChunksTransferred(String name, List<Bundle> bundles, Bundle bundle, AssetCallback callback) {
    Parcel data = this.obtainParcel();
    data.writeString(name);
    // Unlike the other calls, this writes a typed list of bundles before the single bundle, so the
    // receiver must read the list first.
    data.writeTypedList(bundles);
    ParcelWriter.writeBundle(data, bundle);
    ParcelWriter.writeCallback(data, callback);
    this.transact(14, data);
  }

  @Override
  public final void startDownload(String name, Bundle bundle, Bundle extraBundle, AssetCallback callback) {
    Parcel data = this.obtainParcel();
    data.writeString(name);
    ParcelWriter.writeBundle(data, bundle);
    ParcelWriter.writeBundle(data, extraBundle);
    ParcelWriter.writeCallback(data, callback);
    this.transact(6, data);
  }

  @Override
  public final void cancelDownload(String name, Bundle bundle, AssetCallback callback) {
    Parcel data = this.obtainParcel();
    data.writeString(name);
    ParcelWriter.writeBundle(data, bundle);
    ParcelWriter.writeCallback(data, callback);
    this.transact(5, data);
  }

  @Override
  public final void getChunkStates(String name, Bundle bundle, Bundle extraBundle, AssetCallback callback) {
    Parcel data = this.obtainParcel();
    data.writeString(name);
    ParcelWriter.writeBundle(data, bundle);
    ParcelWriter.writeBundle(data, extraBundle);
    ParcelWriter.writeCallback(data, callback);
    this.transact(7, data);
  }

  @Override
  public final void requestRemoveExtra(String name, Bundle bundle, Bundle extraBundle, AssetCallback callback) {
    Parcel data = this.obtainParcel();
    data.writeString(name);
    ParcelWriter.writeBundle(data, bundle);
    ParcelWriter.writeBundle(data, extraBundle);
    ParcelWriter.writeCallback(data, callback);
    this.transact(9, data);
  }
}
