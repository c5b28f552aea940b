/*
 * Runs one whole install as a Runnable. It opens a new full-install session from the activity's
 * PackageInstaller and stores it in the owning ApkInstallManager. It then writes each listed APK
 * into it in order, commits it and closes it. The helpers read the session from the owner's field,
 * and each run replaces it. If opening fails the task stops; if writing fails the session is
 * abandoned, so nothing partial is installed.
 */
package installer;

import android.app.Activity;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;

import com.app.android.xapkinstallerpro.main.MainActivity;

import java.io.IOException;
import java.util.ArrayList;

public final class InstallTask implements Runnable
{
    public final Activity activity;
    public final ArrayList<String> apkPaths;
    public final ApkInstallManager owner;

    public InstallTask(ApkInstallManager owner, MainActivity mainActivity, ArrayList<String> apkPaths)
    {
        this.owner = owner;
        this.activity = mainActivity;
        this.apkPaths = apkPaths;
    }

    @Override
    public final void run()
    {
        final ApkInstallManager apkInstallManager = this.owner;
        Activity activity = this.activity;
        PackageInstaller packageInstaller = null;
        // sessionId is assigned inside the expression below, so the catch can tell whether
        // createSession succeeded before openSession threw.
        int sessionId = PackageInstaller.SessionInfo.INVALID_ID;
        try
        {
            PackageManager packageManager = activity.getPackageManager();
            if (packageManager != null)
            {
                packageInstaller = packageManager.getPackageInstaller();
            }
            // With no PackageManager or installer, the session becomes null, and the writes below
            // read the files without storing anything.
            apkInstallManager.session = packageInstaller != null ? packageInstaller.openSession(sessionId = packageInstaller.createSession(new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL))) : null;
        }
        catch (IOException e)
        {
            e.printStackTrace();
            // Abandons the session created for this run, if any; the owner's earlier session is left
            // as it is.
            if (sessionId != PackageInstaller.SessionInfo.INVALID_ID)
            {
                packageInstaller.abandonSession(sessionId);
            }
            return;
        }
        if (this.apkPaths != null)
        {
            try
            {
                final ArrayList<String> apkPaths = this.apkPaths;
                // Every file goes into the same session, so split APKs of one app are committed
                // and installed together.
                for (String apkPath: apkPaths)
                {
                    ApkInstallManager.writeApkToSession(apkPath, apkInstallManager.session);
                }
                ApkInstallManager.commitSession(apkInstallManager.session, activity);
                // Closing a committed session does not cancel the install.
                if (apkInstallManager.session != null)
                {
                    apkInstallManager.session.close();
                }
            }
            catch (IOException e2)
            {
                e2.printStackTrace();
                PackageInstaller.Session session = apkInstallManager.session;
                if (session != null)
                {
                    // abandon discards the staged files, and close still releases the session
                    // handle.
                    session.abandon();
                    session.close();
                }
            }
        }
    }
}
