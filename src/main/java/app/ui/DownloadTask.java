/*
 * Runnable that saves the payload of a data URL to storage and reports the outcome with toasts. It
 * decodes its configuration strings, asks for storage permission when it is not granted, takes the
 * given file name or builds one from the MIME type, and strips the header from the data URL. It
 * then checks that the final path stays inside the destination folder, writes the file through
 * AppConfig.saveDataUrl, replaces a configured suffix with a detected extension and passes the
 * file to MediaScanner. The write happens only if WebShellActivity.checkStoragePermission returns
 * true when run executes. Failures end in a toast, not a thrown exception.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.SystemClock;
import android.util.Base64;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.webkit.MimeTypeMap;

import com.gfzoan.emzxbl.R;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.Executors;

import app.util.ToastUtil;

import app.bootstrap.StringDecoder;
import app.bootstrap.WebShellActivity;
import app.core.PermissionChecker;
import app.files.FileExtensions;
import app.media.MediaScanner;
import app.config.AppConfig;

/**
 * Saves a data URL to public storage under a given or generated file name. Both switch
 * branches run the same steps, whatever kind holds.
 */
final public class DownloadTask implements Runnable {

    /**
     * Selects a branch of the switch in run; 0 goes to the first case and any other value to the
     * default.
     */
    public final int kind;
    public final Context context;
    /**
     * An empty string means run builds a name from the data URL's MIME type.
     */
    public final String fileName;
    /**
     * Expected to be a full data URL such as data:image/png;base64,... and only the part after its
     * first comma is written.
     */
    public final String dataUrl;

    public DownloadTask(Context context, String fileName, String dataUrl, int kind) {
        this.kind = kind;
        this.context = context;
        this.fileName = fileName;
        this.dataUrl = dataUrl;
        marker();
    }

    public static void noOp(String first, String second) {}

    // Filler value; callers ignore the result.
    public static String marker() {
        return "rpytj_isab3";
    }

    private static boolean isInsideFolder(String prefix, String path) throws IOException {
        // The base folder is the parent of prefix plus "x". For the prefix /a/b/ that is /a/b, but
        // for /a/b it is /a, so the prefix needs a trailing separator for its last component to
        // count.
        String basePath = new File(prefix + "x").getAbsoluteFile().getParentFile().getCanonicalPath();
        // Adding the separator stops a sibling folder such as /a/bc from matching the base /a/b.
        String base = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        // getCanonicalPath resolves .. and symbolic links, so a name like ../x.png ends up outside
        // the base and is rejected. An IOException from it reaches run's catch and shows the error
        // toast.
        return new File(path).getCanonicalPath().startsWith(base);
    }

    // Base64-decodes the input, keeps the part after the separator and unescapes it;
    // returns the input unchanged when it cannot be decoded.
    public static String decodeString(String encoded) {
        String payload;
        try {
            SystemClock.uptimeMillis();
            byte[] bytes = Base64.decode(encoded, Base64.DEFAULT);
            SystemClock.uptimeMillis();
            String decoded = new String(bytes);
            marker();
            System.currentTimeMillis();
            String[] parts = decoded.split("\u01d6e\u0111");
            VelocityTracker.obtain();
            // Decoded text with no separator gives a one-element array, so this throws and the
            // input is returned unchanged.
            payload = parts[1];
        } catch (Exception e) {
            marker();
            return encoded;
        }
        SystemClock.elapsedRealtime();
        marker();
        SystemClock.elapsedRealtime();
        marker();
        System.nanoTime();
        String unquoted = payload.replace("\\'", "'");
        Calendar.getInstance();
        marker();
        System.currentTimeMillis();
        marker();
        Resources.getSystem();
        String withNewlines = unquoted.replace("\\n", "\n");
        Locale.getDefault();
        marker();
        Resources.getSystem();
        marker();
        noOp("", "");
        // The steps run in a fixed order: the literal sequence \' becomes ', then \n becomes a
        // newline, then every \r sequence is removed.
        String result = withNewlines.replace("\\r", "");
        SystemClock.elapsedRealtime();
        marker();
        return result;
    }

    @Override
    public void run() {
        marker();
        Runtime.getRuntime();
        // The random name part takes indexes 0 to 35 of this string. If it has fewer than 36
        // characters, charAt throws and the generic error toast is shown.
        String charset = StringDecoder.decodeBase64Text(decodeString("x5rHnMSRx5ZlxJFZY1dyeEpISGxzV3J4SU13TVRJek5EVTJOemc1Y1hkbGNuUjVkV2x2Y0dGelpHWm5hR3ByYkhwNFkzWmlibTNIbHNXcnhJUEhtbWJFa1E9PceWZcSRxatmxJM="));
        marker();
        noOp("x5zDvMSTx5ZlxJF3N25EdWNTVHg1YkZxOFNEWm1sc1pWL0hsc1dyeElQSGxNZVd4Sk09x5ZlxJFhZMSV",
                "x5zDvMSTx5ZlxJF3N25EdWNTVHg1YkZxOFNEWm1sc1pWL0hsc1dyeElQSGxNZVd4Sk09x5ZlxJFhZMSV");
        String namePrefix = StringDecoder.decodeBase64Text(decodeString("x5zDvMSTx5ZlxJF3N25EdWNTVHg1YkZxOFNEWm1sc1pWL0hsc1dyeElQSGxNZVd4Sk09x5ZlxJFhZMSV"));
        marker();
        noOp("x5THmMSBx5ZlxJFac2VVeEpYSGxzV3J4SU12YzJSallYSmtMMUJwWTNSMWNtVnpMOGVXeGF2RWcyUEhtTVNCx5ZlxJFiYsSD",
                "x5THmMSBx5ZlxJFac2VVeEpYSGxzV3J4SU12YzJSallYSmtMMUJwWTNSMWNtVnpMOGVXeGF2RWcyUEhtTVNCx5ZlxJFiYsSD");
        String pathPrefix = StringDecoder.decodeBase64Text(decodeString("x5THmMSBx5ZlxJFac2VVeEpYSGxzV3J4SU12YzJSallYSmtMMUJwWTNSMWNtVnpMOGVXeGF2RWcyUEhtTVNCx5ZlxJFiYsSD"));
        marker();
        System.nanoTime();
        String outOfMemoryMessage = StringDecoder.decodeBase64Text(decodeString("xavDusSDx5ZlxJF3N3JGcThTRHg1YkZxOFNENXBhSDVMdTI1YVNxNWFTbjc3eU01cHFDNXBlMjVMaU42SU85NUxpTDZMMjl4NWJGcThTRHg1Wmh4SU09x5ZlxJHFq8ecxIU="));
        marker();
        Collections.emptySet();
        String targetDir = StringDecoder.decodeBase64Text(decodeString("ZceUxIXHlmXEkXg1ekR1Y1NGeDViRnE4U0RMM05rWTJGeVpDOVFhV04wZFhKbGM4ZVd4YXZFZzhPOFpzU0bHlmXEkcecx5zEhw=="));
        marker();
        marker();
        System.currentTimeMillis();
        // Local copies are used because run reassigns the name and the data, while the final
        // fields keep their original values for any later run.
        String dataUrl = this.dataUrl;
        marker();
        Executors.defaultThreadFactory();
        marker();
        noOp("x5bDvMSHx5ZlxJF4NWhteElmSGxzV3J4SVBtbG9ma3U3YmxrSTNrdUkzbXJhUG5vYTdIbHNXcnhJUER1V1BFaHc9PceWZcSRYe6fiMSJ",
                "x5bDvMSHx5ZlxJF4NWhteElmSGxzV3J4SVBtbG9ma3U3YmxrSTNrdUkzbXJhUG5vYTdIbHNXcnhJUER1V1BFaHc9PceWZcSRYe6fiMSJ");
        String invalidNameMessage = StringDecoder.decodeBase64Text(decodeString("x5bDvMSHx5ZlxJF4NWhteElmSGxzV3J4SVBtbG9ma3U3YmxrSTNrdUkzbXJhUG5vYTdIbHNXcnhJUER1V1BFaHc9PceWZcSRYe6fiMSJ"));
        marker();
        noOp("xatlxInHlmXEkXg1Ykhsc1NKeDViRnE4U0RZVzVrY205cFpDNXdaWEp0YVhOemFXOXVMbEpGUVVSZlJWaFVSVkpPUVV4ZlUxUlBVa0ZIUmNlV3hhdkVnOGVZeDViRWlRPT3HlmXEkcO6w7nEiw==",
                "xatlxInHlmXEkXg1Ykhsc1NKeDViRnE4U0RZVzVrY205cFpDNXdaWEp0YVhOemFXOXVMbEpGUVVSZlJWaFVSVkpPUVV4ZlUxUlBVa0ZIUmNlV3hhdkVnOGVZeDViRWlRPT3HlmXEkcO6w7nEiw==");
        String firstPermission = StringDecoder.decodeBase64Text(decodeString("xatlxInHlmXEkXg1Ykhsc1NKeDViRnE4U0RZVzVrY205cFpDNXdaWEp0YVhOemFXOXVMbEpGUVVSZlJWaFVSVkpPUVV4ZlUxUlBVa0ZIUmNlV3hhdkVnOGVZeDViRWlRPT3HlmXEkcO6w7nEiw=="));
        marker();
        Collections.emptyList();
        String fileName = this.fileName;
        marker();
        ViewConfiguration.getPressedStateDuration();
        String errorMessage = StringDecoder.decodeBase64Text(decodeString("xathxIvHlmXEkXhhdkR2TVNMeDViRnE4U0Q1cGFINUx1MjVMaUw2TDI5NWFTeDZMU2x4NWJGcThTRHc3eG14SXM9x5ZlxJHDvMO8xI0="));
        marker();
        System.nanoTime();
        String checkedPermission = StringDecoder.decodeBase64Text(decodeString("YsO6xI3HlmXEkXg1ckR1c1NOeDViRnE4U0RZVzVrY205cFpDNXdaWEp0YVhOemFXOXVMbGRTU1ZSRlgwVllWRVZTVGtGTVgxTlVUMUpCUjBYSGxzV3J4SVBIbW1IRWpRPT3HlmXEkceUZsSP"));
        marker();
        marker();
        noOp("7p+Iw7zEj8eWZcSRN3ArSXc3ekVqOGVXeGF2RWd5NTBlSFRIbHNXcnhJUEhuTWVXeEk4PceWZcSRx5bHlsSR",
                "7p+Iw7zEj8eWZcSRN3ArSXc3ekVqOGVXeGF2RWd5NTBlSFRIbHNXcnhJUEhuTWVXeEk4PceWZcSRx5bHlsSR");
        String replaceSuffix = StringDecoder.decodeBase64Text(decodeString("7p+Iw7zEj8eWZcSRN3ArSXc3ekVqOGVXeGF2RWd5NTBlSFRIbHNXcnhJUEhuTWVXeEk4PceWZcSRx5bHlsSR"));
        switch (kind) {
            case 0:
                try {
                    // LOLLIPOP is API 21, so the check runs only on API 22 and above.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP
                            && PermissionChecker.check(context, checkedPermission) != PackageManager.PERMISSION_GRANTED) {
                        PermissionChecker.request((Activity) context,
                                new String[]{firstPermission, checkedPermission});
                    }
                    // If the context is not a WebShellActivity, this throws ClassCastException,
                    // and the catch below shows errorMessage.
                    if (((WebShellActivity) context).checkStoragePermission()) {
                        if (fileName.equals("")) {
                            // For "data:image/png;base64,...", this yields "image/png". It works
                            // because ':' comes before ';', so indexes in the full data URL also
                            // apply to the prefix. A data URL with no ';' makes the index -1, which
                            // throws and leads to the generic error toast.
                            String mimeType = dataUrl.substring(0, dataUrl.indexOf(";"))
                                    .substring(dataUrl.indexOf(":") + 1);
                            String extension = MimeTypeMap.getSingleton()
                                    .getExtensionFromMimeType(mimeType);
                            if (extension == null) {
                                ToastUtil.show(context, invalidNameMessage);
                                // Here break leaves the whole switch, so nothing is written and no
                                // other toast appears.
                                break;
                            }
                            Random random = new Random();
                            StringBuilder randomPart = new StringBuilder(4);
                            for (int i = 0; i < 4; i++) {
                                randomPart.append(charset.charAt(random.nextInt(36)));
                            }
                            // The generated name is the decoded prefix, then four random
                            // characters, then a dot and the extension. For the MIME type
                            // image/png, MimeTypeMap gives png, so the name ends in four
                            // characters followed by .png.
                            fileName = new StringBuilder(namePrefix).append(randomPart).toString()
                                    + "." + extension;
                        }
                        // A name without a dot is rejected, so a caller-supplied name must carry
                        // an extension.
                        if (fileName.contains(".")) {
                            if (dataUrl.contains(",")) {
                                try {
                                    // For data:image/png;base64,iVBOR... this keeps iVBOR... only.
                                    // Without a comma, the whole string is passed on.
                                    // OutOfMemoryError is an Error rather than an Exception, so it
                                    // needs its own catch and the outer catch would miss it.
                                    dataUrl = dataUrl.substring(dataUrl.indexOf(",") + 1);
                                } catch (OutOfMemoryError e) {
                                    ToastUtil.show(context, outOfMemoryMessage);
                                    break;
                                }
                            }
                            // targetDir and pathPrefix are two separately decoded values. The
                            // folder is created from targetDir, together with any missing parents,
                            // but the file path is built from pathPrefix.
                            File parentDir = new File(targetDir);
                            if (!parentDir.exists()) {
                                parentDir.mkdirs();
                            }
                            String path = pathPrefix + fileName;
                            // The containment check runs on the final joined path, so both
                            // generated names and caller-supplied names pass through it.
                            if (!isInsideFolder(pathPrefix, path)) {
                                ToastUtil.show(context, invalidNameMessage);
                                break;
                            }
                            AppConfig.saveDataUrl(dataUrl, path);
                            // Only the suffix at the end of the path is replaced.
                            if (path.endsWith(replaceSuffix)) {
                                new FileExtensions(context);
                                // This keeps the first length-minus-suffix-length characters of
                                // the path and adds a dot and the extension that FileExtensions
                                // reports for the written file. The later toast and media scan use
                                // this new path.
                                String renamedPath = path.substring(0, path.length() - replaceSuffix.length())
                                        + "." + FileExtensions.getExtension(new File(path));
                                new File(path).renameTo(new File(renamedPath));
                                path = renamedPath;
                            }
                            // The saved location is inserted into the string resource R.string.ar
                            // through String.format.
                            ToastUtil.show(context, String.format(context.getString(R.string.ar), path));
                            MediaScanner.scanFile(context, new File(path));
                        } else {
                            ToastUtil.show(context, invalidNameMessage);
                        }
                    }
                } catch (Exception e) {
                    ToastUtil.show(context, errorMessage);
                }
                break;
            // This branch repeats case 0 step for step, so an edit to either branch must be copied
            // to the other or the behaviour will start to depend on kind.
            default:
                try {
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP
                            && PermissionChecker.check(context, checkedPermission) != PackageManager.PERMISSION_GRANTED) {
                        PermissionChecker.request((Activity) context,
                                new String[]{firstPermission, checkedPermission});
                    }
                    if (((WebShellActivity) context).checkStoragePermission()) {
                        if (fileName.equals("")) {
                            // The MIME type is taken the same way as in case 0. A data URL with no
                            // semicolon throws, and the catch shows errorMessage.
                            String mimeType = dataUrl.substring(0, dataUrl.indexOf(";"))
                                    .substring(dataUrl.indexOf(":") + 1);
                            String extension = MimeTypeMap.getSingleton()
                                    .getExtensionFromMimeType(mimeType);
                            if (extension == null) {
                                ToastUtil.show(context, invalidNameMessage);
                                break;
                            }
                            Random random = new Random();
                            StringBuilder randomPart = new StringBuilder(4);
                            for (int i = 0; i < 4; i++) {
                                randomPart.append(charset.charAt(random.nextInt(36)));
                            }
                            fileName = new StringBuilder(namePrefix).append(randomPart).toString()
                                    + "." + extension;
                        }
                        if (fileName.contains(".")) {
                            if (dataUrl.contains(",")) {
                                try {
                                    dataUrl = dataUrl.substring(dataUrl.indexOf(",") + 1);
                                } catch (OutOfMemoryError e) {
                                    ToastUtil.show(context, outOfMemoryMessage);
                                    break;
                                }
                            }
                            File parentDir = new File(targetDir);
                            if (!parentDir.exists()) {
                                parentDir.mkdirs();
                            }
                            String path = pathPrefix + fileName;
                            // As in case 0, a path that resolves outside the folder of pathPrefix
                            // is rejected with the invalid-name toast before anything is written.
                            if (!isInsideFolder(pathPrefix, path)) {
                                ToastUtil.show(context, invalidNameMessage);
                                break;
                            }
                            AppConfig.saveDataUrl(dataUrl, path);
                            if (path.endsWith(replaceSuffix)) {
                                new FileExtensions(context);
                                String renamedPath = path.substring(0, path.length() - replaceSuffix.length())
                                        + "." + FileExtensions.getExtension(new File(path));
                                new File(path).renameTo(new File(renamedPath));
                                path = renamedPath;
                            }
                            ToastUtil.show(context, String.format(context.getString(R.string.ar), path));
                            MediaScanner.scanFile(context, new File(path));
                        } else {
                            ToastUtil.show(context, invalidNameMessage);
                        }
                    }
                } catch (Exception e) {
                    ToastUtil.show(context, errorMessage);
                }
                break;
        }
        marker();
    }
}
