package com.lenovo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.lenovo.widetouch.TouchWindowService;
import com.lenovo.widetouch.WideTouchService;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * The host's part that Robolectric does not do: installing packages and making services bindable;
 * and what the screen shows of a drawable.
 */
public final class Host {
    private Host() {}

    /** Installs another app whose resources come from the given apk, as a theme package is. */
    public static Resources installPackage(Context context, String packageName, String apkPath) {
        AssetManager assets = new AssetManager();
        assets.addAssetPath(apkPath);
        Resources resources = new Resources(assets, context.getResources().getDisplayMetrics(),
                context.getResources().getConfiguration());
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(context.getPackageManager()).installPackage(info);
        ShadowPackageManager.resources.put(packageName, resources);
        return resources;
    }

    /** Makes the stubs' touch window service a system service bound by its action. */
    public static void registerTouchWindowService(Application app) {
        ComponentName component = new ComponentName(app, TouchWindowService.class);
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.addServiceIfNotPresent(component).applicationInfo.flags |= ApplicationInfo.FLAG_SYSTEM;
        pm.addIntentFilterForService(component, new IntentFilter(WideTouchService.TOUCH_WINDOW_SERVICE));
        // As on Android, unbindService does not call onServiceDisconnected.
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
        // The service lives in another process, so the binder handed on is a remote one.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(WideTouchService.TOUCH_WINDOW_SERVICE).setComponent(component), component,
                remote(Robolectric.setupService(TouchWindowService.class).onBind(null)));
    }

    /**
     * The binder as another process sees it: each call reaches the local one as a transaction, so
     * asInterface gives a Proxy.
     */
    public static IBinder remote(IBinder local) {
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                return local.transact(code, data, reply, flags);
            }
        };
    }

    /** The colour that the drawable paints; each placeholder art is one solid colour. */
    public static int colorOf(Drawable drawable) {
        Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, 1, 1);
        drawable.draw(new Canvas(bitmap));
        return bitmap.getPixel(0, 0);
    }
}
