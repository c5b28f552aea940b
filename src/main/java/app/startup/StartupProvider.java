/*
 * Exists for its onCreate, which Android runs for declared providers as the app's process starts,
 * before any activity. It reads its own manifest entry with meta-data and passes that Bundle to
 * the StartupManager singleton, whose discoverInitializers creates what it lists. Every data
 * operation throws UnsupportedOperationException.
 */
package app.startup;

import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;

/**
 * Starts StartupManager when the app starts, with this provider's meta-data from the manifest.
 */
public final class StartupProvider extends ContentProvider {
    @Override
    public boolean onCreate() {
        try {
            // Naming this class finds the entry this provider is declared under, whatever its
            // authority.
            ComponentName component = new ComponentName(getContext(), StartupProvider.class);
            StartupManager.getInstance(getContext()).discoverInitializers(
                    getContext().getPackageManager().getProviderInfo(component, PackageManager.GET_META_DATA).metaData);
        } catch (PackageManager.NameNotFoundException e) {
            // The provider's own entry must exist while it runs; if the lookup fails, startup
            // stops with an unchecked exception.
            throw new IllegalStateException(e);
        }
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getType(Uri uri) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
