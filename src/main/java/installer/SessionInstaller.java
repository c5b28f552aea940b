/*
 * Installs a single APK from an already opened stream through a PackageInstaller session.
 * installApk creates and opens a full-install session, copies the stream into one session entry,
 * then syncs and closes that entry. It commits with a broadcast PendingIntent aimed at
 * InstallReceiver, which receives the result. Any exception is reported to CrashReporter and the
 * session is abandoned, and the finally block closes any opened session. The input stream is not
 * closed here, so the caller keeps ownership of it.
 */
package installer;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.os.Build;

import com.app.android.xapkinstallerpro.main.MainActivity;
import com.app.android.xapkinstallerpro.receiver.InstallReceiver;

import java.io.FileInputStream;
import java.io.OutputStream;

import org.zeroturnaround.zip.commons.IOUtils;
import reporting.CrashReporter;

public final class SessionInstaller
{
    public static final void installApk(MainActivity mainActivity, FileInputStream fileInputStream)
    {
        PackageInstaller packageInstaller = mainActivity.getPackageManager().getPackageInstaller();
        PackageInstaller.SessionParams sessionParams = new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL);
        PackageInstaller.Session session = null;
        OutputStream outputStream = null;
        try
        {
            final int sessionId = packageInstaller.createSession(sessionParams);
            session = packageInstaller.openSession(sessionId);
            // Length -1 tells the installer the size is unknown, since the stream gives no total
            // up front.
            outputStream = session.openWrite("23433", 0, -1);
            byte[] bytes = new byte[1024];
            while (true)
            {
                int length = fileInputStream.read(bytes);
                if (length == -1)
                {
                    break;
                }
                else
                {
                    outputStream.write(bytes, 0, length);
                }
            }
            // fsync forces the written bytes to storage before the entry is closed and the session
            // committed.
            session.fsync(outputStream);
            outputStream.close();
            final Intent intent = new Intent(mainActivity.getApplicationContext(), InstallReceiver.class);
            final PendingIntent pendingIntent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            {
                // The session id as request code gives each install its own PendingIntent, so
                // results of concurrent sessions do not overwrite one another. From Android 12 (S)
                // a mutability flag is required, and the mutable one lets the installer add its
                // status extras.
                pendingIntent = PendingIntent.getBroadcast(mainActivity, sessionId, intent, PendingIntent.FLAG_MUTABLE);
            }
            else
            {
                pendingIntent = PendingIntent.getBroadcast(mainActivity, sessionId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            session.commit(pendingIntent.getIntentSender());
        }
        catch (Exception ex)
        {
            CrashReporter.getInstance().recordException(ex);
            if (session != null)
            {
                // A failed install keeps nothing staged; its write stream is closed first.
                IOUtils.closeQuietly(outputStream);
                session.abandon();
            }
        }
        finally
        {
            if (session != null)
            {
                // close runs after either commit or abandon and releases this process's handle
                // without cancelling the committed install.
                session.close();
            }
        }
    }
}
