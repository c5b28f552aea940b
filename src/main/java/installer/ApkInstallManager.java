/*
 * Streams APK files into a PackageInstaller session and commits it so the system installs them.
 * The session field is shared with the code that opens the session. writeApkToSession copies one
 * file into the session under its file name. commitSession follows once every file is written, and
 * hands the installer a PendingIntent that opens MainActivity with the package-installed action.
 * The executor is single-threaded, so tasks queued on it run one at a time.
 */
package installer;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageInstaller;

import com.app.android.xapkinstallerpro.main.MainActivity;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.io.CloseableKt;
import kotlin.text.StringsKt;

public final class ApkInstallManager
{
    public PackageInstaller.Session session;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void commitSession(PackageInstaller.Session session, Activity activity)
    {
        final Intent intent = new Intent(activity, MainActivity.class);
        intent.setAction("com.app.android.xapkinstallerpro.installer.PACKAGE_INSTALLED_ACTION");
        // FLAG_MUTABLE lets the installer add its status extras to the delivered intent. With
        // request code 0 and the same intent, repeated calls share one PendingIntent.
        final PendingIntent pendingIntent = PendingIntent.getActivity(activity, 0, intent, PendingIntent.FLAG_MUTABLE);
        IntentSender intentSender = pendingIntent.getIntentSender();
        // A null session skips the commit, so nothing is installed and no result is delivered.
        if (session != null)
        {
            session.commit(intentSender);
        }
    }

    public static void writeApkToSession(String apkPath, PackageInstaller.Session session) throws IOException{

        OutputStream outputStream = null;
        // With a null session there is no output stream. The file is still read to its end, but
        // its bytes are discarded.
        if (session != null)
        {
            // Entry name is the part after the last separator; a blank path gets an empty name.
            String name = "";
            boolean isBlank;
            int length = apkPath.length();

            isBlank = true;
            for (int i = 0; i < length; i++)
            {
                if (!Character.isWhitespace(apkPath.charAt(i)))
                {
                    isBlank = false;
                    break;
                }
            }
            if (!isBlank)
            {
                // The search runs backwards from the last index. For "/sdcard/a/base.apk" it finds
                // the final separator, and the name becomes "base.apk". A path with no separator
                // is used whole.
                int indexNumber = StringsKt.lastIndexOf(apkPath, File.separator, StringsKt.getLastIndex(apkPath), false);
                if (indexNumber == -1)
                {
                    name = apkPath;
                }
                else
                {
                    name = apkPath.substring(indexNumber + 1);
                }
            }
            // The declared size comes from the file length. File.length gives 0 for a missing
            // file, and the FileInputStream below then throws.
            outputStream = session.openWrite(name, 0, new File(apkPath).length());
        }

        try
        {
            BufferedInputStream bufferedInputStream = new BufferedInputStream(new FileInputStream(apkPath));
            try
            {
                // 16 KB chunks are copied until read returns -1 at end of file.
                byte[] buffer = new byte[16384];
                for (; ; )
                {
                    int read = bufferedInputStream.read(buffer);
                    if (read < 0)
                    {
                        break;
                    }
                    if (outputStream != null)
                    {
                        outputStream.write(buffer, 0, read);
                    }
                }
            }
            catch (Throwable throwable)
            {
                // closeFinally closes the input and attaches any close failure as a suppressed
                // exception to the original error before it is rethrown.
                CloseableKt.closeFinally(bufferedInputStream, throwable);
                throw throwable;
            }
            CloseableKt.closeFinally(bufferedInputStream, null);
        }
        catch (Throwable throwable)
        {
            // The session stream is closed the same way. closeFinally does nothing when the stream
            // is null.
            CloseableKt.closeFinally(outputStream, throwable);
            throw throwable;
        }
        CloseableKt.closeFinally(outputStream, null);
    }
}
