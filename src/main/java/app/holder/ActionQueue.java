package app.holder;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Parcel;
import android.os.SystemClock;
import android.util.Base64;
import android.util.Log;
import android.view.ContentInfo;
import android.view.MenuItem;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.TextView;

import androidx.activity.result.LegacyInputContent;
import androidx.appcompat.widget.ActionMenuView;
import androidx.fragment.app.EntryAccessor;

import com.tencent.smtt.sdk.DownloadListener;

import app.browser2.ActionPresenter;
import app.browser2.DispatchRunnable;
import app.browser2.MenuHoverListener;
import app.browser2.MenuItemClickListener;
import app.browser2.StateListener;
import app.browser2.ToolbarMenuClickListener;
import app.browser2.WidgetHolder;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import app.view.BuilderApi29;
import app.view.BuilderApi30;
import app.view.BuilderLegacy;
import app.view.ContentInfoAccess;

import app.bootstrap.StringDecoder;
import app.bootstrap.WebShellActivity;
import app.coding.DecodeException;
import app.coding.GaloisField;
import app.common.Defaults;
import app.config.AppConfig;
import app.download.DownloadStore;
import app.download.FormatUtils;
import app.events.EventListener;
import app.files.FileExtensions;
import app.fontprovider.FontInfo;
import app.fontresources.FontFamilyEntry;
import app.fontresources.FontFileEntry;
import app.inputcontent.PlatformInputContent;
import app.io.FileUtils;
import app.logging.Logger;
import app.menu.CascadingPopup;
import app.menu.HoverRunnable;
import app.menu.MenuCallback;
import app.menu.MenuContainer;
import app.menu.MenuEntry;
import app.menu.PopupEntry;
import app.menu.PresenterCallback;
import app.menu.SubMenuContainer;
import app.model.SegmentRecord;
import app.model.TaskRecord;
import app.net.Connection;
import app.polynomial.Polynomial;
import app.storage.DatabaseOpenHelper;
import app.storage.Maintainer;
import app.storage.RecordDatabase;
import app.storage.RecordMaintainer;
import app.tasks.TaskRunner;
import app.text.TextViewHelper;
import app.typeface.TypefaceHelper;

public class ActionQueue
        implements StateListener, PresenterCallback, MenuCallback, MenuHoverListener, ContentInfoAccess,
        DownloadStore, Connection, RecordDatabase, DownloadListener {

    public final Object value;
    public int kind;

    public ActionQueue(int kind, Object value) {
        this.kind = kind;
        this.value = value;

        emptyString();
    }

    public ActionQueue(int kind) {
        this.kind = kind;
        Object initial;
        if (kind != 8) {
            if (kind != 11) {
                if (kind != 18) {
                    if (kind != 21) {
                        if (kind != 22) {
                            switch (kind) {
                                case 24:
                                    initial =
                                            (new DatabaseOpenHelper(AppConfig.appContext)).getWritableDatabase();
                                    emptyString();
                                    break;
                                case 25:
                                    initial = null;
                                    emptyString();
                                    break;
                                case 26:
                                    initial = new LinkedHashSet();
                                    emptyString();
                                    break;
                                default:
                                    initial = new ArrayDeque();
                                    emptyString();
                                    break;
                            }
                        } else {
                            initial = null;
                            emptyString();
                        }
                    } else {
                        initial = Defaults.INSTANCE;
                        emptyString();
                    }
                } else {
                    initial = new HashMap();
                    emptyString();
                }
            } else {
                int api = Build.VERSION.SDK_INT;
                if (api >= Build.VERSION_CODES.R)
                    initial = new BuilderApi30();
                else if (api >= Build.VERSION_CODES.Q)
                    initial = new BuilderApi29();
                else
                    initial = new BuilderLegacy();
                emptyString();
            }
        } else {
            initial = new ConcurrentHashMap();
            emptyString();
        }
        this.value = initial;
    }

    public ActionQueue(ContentInfo info) {
        this.kind = 10;
        info.getClass();
        this.value = info;
        emptyString();
    }

    public ActionQueue(TextView view) {
        this.kind = 17;
        if (view != null) {
            this.value = new TextViewHelper(view);
            emptyString();
        } else {
            emptyString();
            ignore("", "");
            String message = StringDecoder.decodeBase64Text(decodeString(""));
            throw (new NullPointerException(message));
        }
    }

    public ActionQueue(WidgetHolder holder) {
        this.kind = 7;
        this.value = holder;

        emptyString();
    }

    public ActionQueue(String url) throws IOException {
        this(new URL(url));

        emptyString();
    }

    public ActionQueue(URL url) throws IOException {
        this.kind = 23;
        this.value = url.openConnection();
        emptyString();
    }

    public ActionQueue(ByteBuffer buffer) {
        this.kind = 16;
        this.value = buffer;
        buffer.order(ByteOrder.BIG_ENDIAN);
        emptyString();
    }

    public ActionQueue(Uri contentUri, ClipDescription description, Uri linkUri) {
        this.kind = 13;
        Object impl;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1)
            impl = new PlatformInputContent(contentUri, description, linkUri);
        else
            impl = new LegacyInputContent(contentUri, description, linkUri);

        this.value = impl;
        emptyString();
    }

    public ActionQueue(WebShellActivity activity) {
        this(27, activity);

        emptyString();
    }

    public static FileExtensions createPlaceholder() {
        FileExtensions placeholder = new FileExtensions(18, null);
        emptyString();
        return placeholder;
    }

    public static FileExtensions createEmptyHolder() {
        FileExtensions holder = new FileExtensions(19, null);
        emptyString();
        return holder;
    }

    public static TaskRecord readRecord(Cursor cursor) {
        TaskRecord record = new TaskRecord();
        emptyString();

        ignore("", "");
        record.id = cursor.getInt(cursor.getColumnIndex(""));

        emptyString();
        record.url = cursor.getString(cursor.getColumnIndex("url"));
        emptyString();
        String path =
                cursor.getString(cursor.
                        getColumnIndex(
                                StringDecoder.decodeBase64Text(decodeString(""))));
        emptyString();
        ViewConfiguration.getLongPressTimeout();
        boolean pathAsDirectory =
                cursor.
                        getShort(
                                cursor.
                                        getColumnIndex(
                                                StringDecoder.decodeBase64Text(decodeString(""))))
                        == 1;
        record.path = path;
        record.pathAsDirectory = pathAsDirectory;

        emptyString();
        Locale.getDefault();
        record.setStatus((byte) cursor.getShort(cursor.getColumnIndex(StringDecoder.decodeBase64Text(decodeString("")))));
        emptyString();
        VelocityTracker.obtain();
        record.setSoFar(cursor.getLong(cursor.getColumnIndex(StringDecoder.decodeBase64Text(decodeString("")))));
        emptyString();
        ignore("", "");
        record.setTotal(cursor.getLong(cursor.getColumnIndex(StringDecoder.decodeBase64Text(decodeString("")))));
        emptyString();
        Calendar.getInstance();
        record.errorMessage = cursor.getString(cursor.getColumnIndex(StringDecoder.decodeBase64Text(decodeString(""))));
        emptyString();
        ignore("", "");
        record.eTag = cursor.getString(cursor.getColumnIndex(StringDecoder.decodeBase64Text(decodeString(""))));
        emptyString();
        ignore("", "");
        record.filename = cursor.getString(cursor.getColumnIndex(StringDecoder.decodeBase64Text(decodeString(""))));
        emptyString();
        ignore("", "");
        record.connectionCount = cursor.getInt(cursor.getColumnIndex(StringDecoder.decodeBase64Text(decodeString(""))));
        emptyString();
        return record;
    }

    // Picks the candidate whose weight and italic flag are closest to the requested style bits.
    public static Object selectBestMatch(Object[] candidates, int style, EntryAccessor accessor) {
        int targetWeight = (style & 1) == 0 ? 400 : 700;

        boolean targetItalic = (style & 2) != 0;
        Object best = null;
        int bestScore = Integer.MAX_VALUE;
        int count = candidates.length;

        for (int index = 0; index < count; ++index) {
            Object candidate = candidates[index];
            int weight;
            switch (accessor.kind) {
                case 0:
                    weight = ((FontInfo) candidate).weight;
                    break;
                default:
                    weight = ((FontFileEntry) candidate).weight;
                    break;
            }

            int weightScore = Math.abs(weight - targetWeight) * 2;
            boolean italic;
            switch (accessor.kind) {
                case 0:
                    italic = ((FontInfo) candidate).italic;
                    break;
                default:
                    italic = ((FontFileEntry) candidate).italic;
                    break;
            }

            int score = weightScore + (italic != targetItalic ? 1 : 0);
            if (best == null || bestScore > score) {
                best = candidate;
                bestScore = score;
            }
        }

        emptyString();
        return best;
    }

    public static void ignore(String first, String second) {
    }

    public static String emptyString() {
        return "";
    }

    public static String decodeString(String encoded) {
        String result;
        try {
            Runtime.getRuntime();
            byte[] bytes = Base64.decode(encoded, Base64.DEFAULT);
            Parcel.obtain();
            emptyString();
            String[] parts = (new String(bytes)).split("");

            Thread.currentThread();
            result = parts[1];
        } catch (Exception e) {
            emptyString();
            return encoded;
        }

        Thread.yield();
        emptyString();
        ignore("", "");
        emptyString();
        SystemClock.uptimeMillis();
        result = result.replace("", "");

        Runtime.getRuntime();
        emptyString();
        emptyString();
        ignore("\n", "\n");
        result = result.replace("", "\n");

        Thread.yield();
        emptyString();
        ignore("", "");
        emptyString();
        ignore("", "");
        result = result.replace("", "");

        ViewConfiguration.getPressedStateDuration();
        emptyString();
        return result;
    }

    @Override
    public final void insertEventRecord(int id, long time, String first, String second) {

        ContentValues values = new ContentValues();

        Byte status = (byte) 2;

        emptyString();
        ignore("", "");

        values.put(StringDecoder.decodeBase64Text(decodeString("")), status);

        emptyString();
        Thread.currentThread();
        values.put(StringDecoder.decodeBase64Text(decodeString("")),
                time);

        emptyString();
        SystemClock.elapsedRealtime();
        values.put(StringDecoder.decodeBase64Text(decodeString("")),
                first);

        emptyString();
        ViewConfiguration.getLongPressTimeout();
        values.put(StringDecoder.decodeBase64Text(decodeString("")),
                second);

        this.updateRecord(id, values);
        emptyString();
    }

    @Override
    public final void removeCallbacks(MenuContainer menu, MenuItem item) {
        ((CascadingPopup) this.value).handler.removeCallbacksAndMessages(menu);

        emptyString();
    }

    @Override
    public final void addRequestProperty(String key, String propertyValue) {
        ((URLConnection) this.value).addRequestProperty(key, propertyValue);

        emptyString();
    }

    @Override
    public final ArrayList queryRecordsByType(int id) {

        Cursor cursor = null;
        ArrayList records = new ArrayList();

        try {
            SQLiteDatabase database = (SQLiteDatabase) this.value;
            emptyString();
            ignore("", "");
            String template = StringDecoder.decodeBase64Text(decodeString(""));
            Object[] args = new Object[2];
            emptyString();
            args[0] = StringDecoder.decodeBase64Text(decodeString(""));
            emptyString();
            Executors.defaultThreadFactory();
            args[1] = "";
            cursor = database.rawQuery(FormatUtils.format(template, args),
                    new String[]{(Integer.toString(id))});
            while (cursor.moveToNext()) {
                SegmentRecord segment = new SegmentRecord();
                segment.taskId = id;
                emptyString();
                Resources.getSystem();
                segment.index = cursor.getInt(cursor.getColumnIndex
                        (StringDecoder.decodeBase64Text
                                (decodeString(""))));
                emptyString();
                ignore("", "");
                segment.startOffset = cursor.getLong(cursor.getColumnIndex(StringDecoder.decodeBase64Text(decodeString(""))));
                emptyString();
                ignore("", "");
                segment.currentOffset = cursor.getLong(cursor.getColumnIndex(StringDecoder.decodeBase64Text(decodeString(""))));
                emptyString();
                ignore("", "");
                segment.endOffset = cursor.getLong(cursor.getColumnIndex(StringDecoder.decodeBase64Text(decodeString(""))));

                records.add(segment);
            }

        } finally {
            if (cursor != null)
                cursor.close();

        }

        emptyString();
        return records;
    }

    @Override
    public final boolean onMenuItemSelected(MenuContainer menu, MenuItem item) {
        MenuItemClickListener listener = ((ActionMenuView) this.value).mOnMenuItemClickListener;
        if (listener == null)
            return false;

        Iterator<?> providers = ((ToolbarMenuClickListener) listener).toolbar.menuHost.providers.iterator();
        if (providers.hasNext()) {
            Objects.requireNonNull(providers.next());
            throw null;
        }

        return false;
    }

    @Override
    public final void insertRecord(SegmentRecord segment) {
        SQLiteDatabase database = (SQLiteDatabase) this.value;

        ContentValues values = segment.toContentValues();
        emptyString();
        Runtime.getRuntime();
        database.insert(StringDecoder.decodeBase64Text(decodeString("")),
                null, values);

        emptyString();
    }

    @Override
    public final void connect() throws IOException {
        ((URLConnection) this.value).connect();

        emptyString();
    }

    @Override
    public final boolean applyRequestMethod() throws ProtocolException {
        URLConnection connection = (URLConnection) this.value;
        if (connection instanceof HttpURLConnection) {
            HttpURLConnection httpConnection = (HttpURLConnection) connection;
            emptyString();
            ignore("", "");

            httpConnection.setRequestMethod(StringDecoder.decodeBase64Text(decodeString("")));

            return true;
        } else {
            return false;
        }
    }

    @Override
    public final TaskRecord findRecordById(int id) {
        Cursor cursor = null;
        try {
            SQLiteDatabase database = (SQLiteDatabase) this.value;
            emptyString();
            Calendar.getInstance();
            String template = StringDecoder.decodeBase64Text(decodeString(""));
            Object[] args = new Object[2];
            emptyString();
            ignore("", "");
            args[0] = StringDecoder.decodeBase64Text(decodeString(""));
            emptyString();
            ignore("", "");
            args[1] = "";
            cursor = database.rawQuery(FormatUtils.format(template, args),
                    new String[]{(Integer.toString(id))});

            if (cursor.moveToNext()) {
                TaskRecord record = readRecord(cursor);
                emptyString();
                return record;
            }

            emptyString();
            return null;
        } finally {
            if (cursor != null)
                cursor.close();

        }
    }

    @Override
    public final String getHeaderField(String name) {

        String header = ((URLConnection) this.value).getHeaderField(name);
        emptyString();
        return header;
    }

    @Override
    public final Connection openUrl(String url) throws IOException {
        Objects.requireNonNull(this.value);
        ActionQueue connection = new ActionQueue(url);
        emptyString();
        return connection;
    }

    @Override
    public final void updateField(int id, int fieldValue) {
        ContentValues values = new ContentValues();
        emptyString();
        ignore("", "");
        values.put(StringDecoder.decodeBase64Text(decodeString("")),
                fieldValue);

        SQLiteDatabase database = (SQLiteDatabase) this.value;
        String[] args = new String[]{Integer.toString(id)};
        emptyString();
        ignore("", "");
        String table = StringDecoder.decodeBase64Text(decodeString(""));
        emptyString();
        ignore("", "");

        database.update(table,
                values,
                StringDecoder.decodeBase64Text(decodeString("")), args);

        emptyString();
    }

    @Override
    public final void recordNegativeStatus(int id, long time) {
        ContentValues values = new ContentValues();

        Byte status = (byte) -2;

        emptyString();
        ignore("", "");

        values.put(StringDecoder.decodeBase64Text(decodeString("")), status);

        emptyString();
        SystemClock.uptimeMillis();
        values.put(StringDecoder.decodeBase64Text(decodeString("")),
                time);

        this.updateRecord(id, values);
        emptyString();
    }

    @Override
    public final void recordError(int id, long time, Exception error) {
        ContentValues values = new ContentValues();
        emptyString();
        ignore("", "");

        values.put(StringDecoder.decodeBase64Text(decodeString("")),
                error.toString());

        Byte status = (byte) -1;
        emptyString();
        Parcel.obtain();
        values.put(StringDecoder.decodeBase64Text(decodeString("")),
                status);

        emptyString();
        ignore("", "");

        values.put(StringDecoder.decodeBase64Text(decodeString("")),
                time);

        this.updateRecord(id, values);
        emptyString();
    }

    public final void removeListener(EventListener listener) {
        synchronized (this) {
            ((Set) this.value).remove(listener);
        }

        emptyString();
    }

    public Typeface createTypeface(Context context, FontFamilyEntry family, Resources resources, int style) {
        FontFileEntry entry = (FontFileEntry) selectBestMatch(family.entries, style, new EntryAccessor(1));

        if (entry == null) {
            emptyString();
            return null;
        }

        int resourceId = entry.resourceId;
        String fileName = entry.fileName;
        Typeface typeface = TypefaceHelper.IMPL.createTypefaceFromFile(context, resources, resourceId, fileName, style);

        if (typeface != null) {
            String cacheKey = TypefaceHelper.createCacheKey(resources, resourceId, fileName, 0, style);
            TypefaceHelper.CACHE.put(cacheKey, typeface);
        }

        emptyString();
        String message = StringDecoder.decodeBase64Text(decodeString(""));
        emptyString();
        System.nanoTime();
        String tag = StringDecoder.decodeBase64Text(decodeString(""));
        long nativeHandle = 0L;

        if (typeface != null)
            try {
                emptyString();
                ViewConfiguration.getLongPressTimeout();
                Field handleField = Typeface.class.getDeclaredField(StringDecoder.decodeBase64Text(decodeString("")));
                handleField.setAccessible(true);
                nativeHandle = ((Number) handleField.get(typeface)).longValue();
            } catch (IllegalAccessException e) {
                Log.e(tag, message, e);
            } catch (NoSuchFieldException e) {
                Log.e(tag, message, e);
            }

        if (nativeHandle != 0L)
            ((ConcurrentHashMap) this.value).put(nativeHandle, family);

        emptyString();
        return typeface;
    }

    public Typeface createTypefaceFromSources(Context context, FontInfo[] fonts, int style) {
        InputStream stream = null;
        if (fonts.length < 1) {
            emptyString();
            return null;
        }

        FontInfo font = pickBestFont(style, fonts);
        Typeface typeface;

        try {
            stream = context.getContentResolver().openInputStream(font.uri);
            typeface = createTypefaceFromStream(context, stream);
        } catch (IOException e) {
            emptyString();
            return null;
        } finally {
            FileUtils.closeQuietly(stream);
        }

        emptyString();
        return typeface;
    }

    public Typeface createTypefaceFromStream(Context context, InputStream stream) {
        File file = FileUtils.createTempFile(context);

        if (file == null) {
            emptyString();
            return null;
        }

        try {
            if (FileUtils.copyFromStream(file, stream)) {
                Typeface typeface = Typeface.createFromFile(file.getPath());
                emptyString();
                return typeface;
            }

            emptyString();
            return null;
        } catch (RuntimeException e) {
            emptyString();
            return null;
        } finally {
            file.delete();
        }
    }

    public Typeface createTypefaceFromFile(Context context, Resources resources, int resourceId, String fileName, int style) {
        File file = FileUtils.createTempFile(context);
        if (file == null) {
            emptyString();
            return null;
        } else {
            try {
                if (FileUtils.copyFromResource(file, resources, resourceId)) {
                    Typeface typeface = Typeface.createFromFile(file.getPath());
                    emptyString();
                    return typeface;
                } else {
                    emptyString();
                    return null;
                }
            } catch (RuntimeException e) {
                emptyString();
                return null;
            } finally {
                file.delete();
            }
        }
    }

    // Corrects the received symbols in place: syndromes, then the Euclidean algorithm
    // for the error locator/evaluator, then root search and error magnitudes.
    public final void decodeReedSolomon(int[] received, int twoS) throws DecodeException {
        int[] coefficients = received;
        GaloisField field = (GaloisField) this.value;

        if (received.length == 0) {
            throw new IllegalArgumentException();
        }
        int length = received.length;
        if (length > 1 && received[0] == 0) {
            int firstNonZero;
            for (firstNonZero = 1; firstNonZero < length && received[firstNonZero] == 0; ++firstNonZero) ;

            if (firstNonZero == length) {
                coefficients = new int[]{0};
            } else {
                int remaining = length - firstNonZero;
                coefficients = new int[remaining];
                System.arraycopy(received, firstNonZero, coefficients, 0, remaining);
            }
        }

        int[] syndromeCoefficients = new int[twoS];
        boolean noError = true;

        for (int i = 0; i < twoS; ++i) {
            int point = field.expTable[field.generatorBase + i];
            int evaluation;
            if (point == 0) {
                evaluation = coefficients[coefficients.length - 1];
            } else if (point == 1) {
                int count = coefficients.length;
                evaluation = 0;
                for (int j = 0; j < count; ++j) {
                    int coefficient = coefficients[j];
                    evaluation ^= coefficient;
                }
            } else {
                evaluation = coefficients[0];
                int count = coefficients.length;
                for (int j = 1; j < count; ++j) {
                    evaluation = field.multiply(point, evaluation) ^ coefficients[j];
                }
            }

            syndromeCoefficients[twoS - 1 - i] = evaluation;
            if (evaluation != 0) {
                noError = false;
            }
        }

        if (noError) {
            emptyString();
            return;
        }

        Polynomial syndrome = new Polynomial(field, syndromeCoefficients);
        field.getClass();
        if (twoS < 0) {
            throw new IllegalArgumentException();
        }
        int[] monomialCoefficients = new int[twoS + 1];
        monomialCoefficients[0] = 1;
        Polynomial rLast = new Polynomial(field, monomialCoefficients);
        Polynomial r = syndrome;
        if (rLast.getDegree() < r.getDegree()) {
            Polynomial swap = rLast;
            rLast = r;
            r = swap;
        }
        Polynomial tLast = field.zero;
        Polynomial t = field.one;

        while (r.getDegree() * 2 >= twoS) {
            if (r.isZero()) {
                emptyString();
                TimeUnit.values();
                String message = StringDecoder.decodeBase64Text(decodeString(""));
                throw new DecodeException(message);
            }
            Polynomial zero = field.zero;
            int leadingInverse = field.inverse(r.getCoefficient(r.getDegree()));
            Polynomial quotient = zero;
            Polynomial shifted;
            for (; rLast.getDegree() >= r.getDegree() && !rLast.isZero(); rLast = rLast.addOrSubtract(shifted)) {
                int degreeDiff = rLast.getDegree() - r.getDegree();
                int scale = field.multiply(rLast.getCoefficient(rLast.getDegree()), leadingInverse);
                if (degreeDiff < 0) {
                    throw new IllegalArgumentException();
                }
                Polynomial monomial;
                if (scale == 0) {
                    monomial = zero;
                } else {
                    int[] monomialTerms = new int[degreeDiff + 1];
                    monomialTerms[0] = scale;
                    monomial = new Polynomial(field, monomialTerms);
                }
                quotient = quotient.addOrSubtract(monomial);
                if (degreeDiff < 0) {
                    throw new IllegalArgumentException();
                }
                if (scale == 0) {
                    shifted = r.field.zero;
                } else {
                    int size = r.coefficients.length;
                    int[] product = new int[degreeDiff + size];
                    for (int k = 0; k < size; k++) {
                        product[k] = r.field.multiply(r.coefficients[k], scale);
                    }
                    shifted = new Polynomial(r.field, product);
                }
            }

            if (!quotient.field.equals(t.field)) {
                emptyString();
                ignore("", "");
                String message = StringDecoder.decodeBase64Text(decodeString(""));
                throw new IllegalArgumentException(message);
            }
            Polynomial product;
            if (!quotient.isZero() && !t.isZero()) {
                int[] left = quotient.coefficients;
                int leftLength = left.length;
                int[] right = t.coefficients;
                int rightLength = right.length;
                int[] result = new int[leftLength + rightLength - 1];
                for (int i = 0; i < leftLength; i++) {
                    int leftCoefficient = left[i];
                    for (int j = 0; j < rightLength; j++) {
                        result[i + j] ^= quotient.field.multiply(leftCoefficient, right[j]);
                    }
                }
                product = new Polynomial(quotient.field, result);
            } else {
                product = quotient.field.zero;
            }
            Polynomial nextT = product.addOrSubtract(tLast);
            if (rLast.getDegree() < r.getDegree()) {
                tLast = t;
                t = nextT;
                Polynomial swap = rLast;
                rLast = r;
                r = swap;
                continue;
            }
            emptyString();
            Collections.emptyList();
            String prefix = StringDecoder.decodeBase64Text(decodeString(""));
            StringBuilder builder = new StringBuilder(prefix).append(rLast);
            emptyString();
            ignore("", "");
            String message = builder.append(StringDecoder.decodeBase64Text(decodeString("")))
                    .append(r).toString();
            throw new IllegalStateException(message);
        }

        int sigmaAtZero = t.getCoefficient(0);
        if (sigmaAtZero == 0) {
            emptyString();
            String message = StringDecoder.decodeBase64Text(decodeString(""));
            throw new DecodeException(message);
        }
        int inverse = field.inverse(sigmaAtZero);
        Polynomial sigma = t.multiplyByScalar(inverse);
        Polynomial omega = r.multiplyByScalar(inverse);
        int errorCount = sigma.getDegree();
        int[] errorLocations;
        if (errorCount == 1) {
            errorLocations = new int[]{sigma.getCoefficient(1)};
        } else {
            errorLocations = new int[errorCount];
            int found = 0;
            for (int i = 1; i < field.size && found < errorCount; i++) {
                if (sigma.evaluateAt(i) == 0) {
                    errorLocations[found] = field.inverse(i);
                    found++;
                }
            }
            if (found != errorCount) {
                emptyString();
                ignore("", "");
                String message = StringDecoder.decodeBase64Text(decodeString(""));
                throw new DecodeException(message);
            }
        }

        int locationCount = errorLocations.length;
        int[] magnitudes = new int[locationCount];
        for (int i = 0; i < locationCount; i++) {
            int locationInverse = field.inverse(errorLocations[i]);
            int denominator = 1;
            for (int j = 0; j < locationCount; j++) {
                if (i != j) {
                    int term = field.multiply(errorLocations[j], locationInverse);
                    denominator = field.multiply(denominator, (term & 1) == 0 ? term | 1 : term & ~1);
                }
            }
            int magnitude = magnitudes[i] = field.multiply(omega.evaluateAt(locationInverse), field.inverse(denominator));
            if (field.generatorBase != 0) {
                magnitudes[i] = field.multiply(magnitude, locationInverse);
            }
        }

        int index = 0;
        while (index < errorLocations.length) {
            int lastIndex = received.length - 1;
            int location = errorLocations[index];
            if (location == 0) {
                field.getClass();
                throw new IllegalArgumentException();
            }
            int position = lastIndex - field.logTable[location];
            if (position < 0) {
                emptyString();
                System.nanoTime();
                String message = StringDecoder.decodeBase64Text(decodeString(""));
                throw new DecodeException(message);
            }
            received[position] ^= magnitudes[index];
            index++;
        }

        emptyString();
    }

    public FontInfo pickBestFont(int style, FontInfo[] fonts) {
        FontInfo font = (FontInfo) selectBestMatch(fonts, style, new EntryAccessor(0));
        emptyString();
        return font;
    }

    public final long readUnsignedInt() {
        long result = ((ByteBuffer) this.value).getInt() & 4294967295L;
        emptyString();
        return result;
    }

    @Override
    public final void onMenuModeChange(MenuContainer menu, boolean allMenusClosing) {
        if (menu instanceof SubMenuContainer)
            menu.getRoot().close(false);

        PresenterCallback callback = ((ActionPresenter) this.value).callback;
        if (callback != null)
            callback.onMenuModeChange(menu, allMenusClosing);

        emptyString();
    }

    public final void skipBytes(int count) {
        ByteBuffer buffer = (ByteBuffer) this.value;
        ((Buffer) buffer).position(buffer.position() + count);
        emptyString();
    }

    @Override
    public final void onStateChange(int state) {
        emptyString();
    }

    public final void updateRecord(int id, ContentValues values) {
        SQLiteDatabase database = (SQLiteDatabase) this.value;

        String[] args = new String[]{String.valueOf(id)};
        emptyString();
        ignore("", "");
        String table = StringDecoder.decodeBase64Text(decodeString(""));
        emptyString();
        Executors.defaultThreadFactory();

        database.update(table,
                values,
                StringDecoder.decodeBase64Text(decodeString("")),
                args);

        emptyString();
    }

    @Override
    public final void notifyPanelChanged(MenuContainer menu) {
        MenuCallback callback = ((ActionMenuView) this.value).mMenuBuilderCallback;
        if (callback != null)
            callback.notifyPanelChanged(menu);

        emptyString();
    }

    @Override
    public final void clear() {
        SQLiteDatabase database = (SQLiteDatabase) this.value;

        emptyString();
        database.delete(StringDecoder.decodeBase64Text(decodeString("")), null, null);

        emptyString();
        Calendar.getInstance();
        database.delete(StringDecoder.decodeBase64Text(decodeString("")), null, null);

        emptyString();
    }

    @Override
    public final InputStream getInputStream() throws IOException {
        InputStream stream = ((URLConnection) this.value).getInputStream();
        emptyString();
        return stream;
    }

    @Override
    public final void closeStream() {
        try {
            ((URLConnection) this.value).getInputStream().close();
        } catch (IOException e) {
        }

        emptyString();
    }

    @Override
    public final ClipData getClipData() {
        ClipData clip = ((ContentInfo) this.value).getClip();
        emptyString();
        return clip;
    }

    @Override
    public final void deleteById(int id) {
        SQLiteDatabase database = (SQLiteDatabase) this.value;
        emptyString();
        Resources.getSystem();
        String statement = StringDecoder.decodeBase64Text(decodeString(""));

        database.execSQL(new StringBuilder(statement)
                .append(id).toString());

        emptyString();
    }

    @Override
    public final void scheduleDispatch(MenuContainer menu, MenuEntry item) {
        CascadingPopup popup = (CascadingPopup) this.value;
        Handler handler = popup.handler;
        handler.removeCallbacksAndMessages(null);

        int size = popup.shownMenus.size();

        int index = 0;
        while (true) {
            if (index >= size) {
                index = -1;
                break;
            }
            if (menu == ((PopupEntry) popup.shownMenus.get(index)).menu)
                break;
            index++;
        }

        if (index == -1) {
            emptyString();
            return;
        }

        index++;
        PopupEntry next = index < popup.shownMenus.size() ? (PopupEntry) popup.shownMenus.get(index) : null;

        HoverRunnable runnable = new HoverRunnable(this, next, item, menu);
        long uptime = SystemClock.uptimeMillis() + 200L;

        popup.handler.postAtTime(runnable, menu, uptime);

        emptyString();
    }

    @Override
    public final void insertTransfer(int id, String text, long first, long second, int count) {
        ContentValues values = new ContentValues();

        emptyString();
        ignore("", "");
        values.put(StringDecoder.decodeBase64Text(decodeString("")),
                first);

        emptyString();
        ignore("", "");
        values.put(StringDecoder.decodeBase64Text(decodeString("")),
                second);

        emptyString();
        VelocityTracker.obtain();
        values.put(StringDecoder.decodeBase64Text(decodeString("")), text);

        emptyString();
        Collections.emptyList();
        values.put(StringDecoder.decodeBase64Text(decodeString("")),
                count);

        this.updateRecord(id, values);
        emptyString();
    }

    @Override
    public final void saveRecord(TaskRecord record) {
        if (record == null) {
            Object[] args = new Object[0];

            emptyString();
            ignore("", "");
            Logger.log(this, StringDecoder.decodeBase64Text(decodeString("")), args);
            emptyString();
        } else {
            TaskRecord existing = this.findRecordById(record.id);

            emptyString();
            Resources.getSystem();
            String table = StringDecoder.decodeBase64Text(decodeString(""));

            if (existing != null) {
                ContentValues values = record.toContentValues();
                String[] args = new String[]{String.valueOf(record.id)};
                emptyString();
                ((SQLiteDatabase) this.value).update(table,
                        values,
                        StringDecoder.decodeBase64Text(decodeString("")),
                        args);
            } else
                ((SQLiteDatabase) this.value).insert(table,
                        null,
                        record.toContentValues()
                );

            emptyString();
        }
    }

    @Override
    public final Map getHeaderFields() {
        Map headers = ((URLConnection) this.value).getHeaderFields();

        emptyString();
        return headers;
    }

    @Override
    public final boolean canOpenSubMenu(MenuContainer menu) {
        Object presenter = this.value;
        if (menu == ((ActionPresenter) presenter).menu)
            return false;

        ((SubMenuContainer) menu).item.getClass();
        ((ActionPresenter) presenter).getClass();

        PresenterCallback callback = ((ActionPresenter) presenter).callback;
        return callback != null ? callback.canOpenSubMenu(menu) : false;
    }

    @Override
    public final void onDismiss() {
        emptyString();
    }

    @Override
    public final void removeById(int id) {
        this.remove(id);

        emptyString();
    }

    @Override
    public final int getFlags() {
        int flags = ((ContentInfo) this.value).getFlags();

        return flags;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        TaskRunner.getInstance().post(new DispatchRunnable(this, 8, url));
        emptyString();
    }

    @Override
    public final Maintainer createDelegate() {
        Maintainer maintainer = new RecordMaintainer(this, null, null);
        emptyString();
        return maintainer;
    }

    @Override
    public final void recordFailure(int id, Exception error) {
        ContentValues values = new ContentValues();

        emptyString();
        Resources.getSystem();
        values.put(StringDecoder.decodeBase64Text(decodeString("")), error.toString());

        Byte status = (byte) 5;

        emptyString();
        VelocityTracker.obtain();
        values.put(StringDecoder.decodeBase64Text(decodeString("")), status);

        this.updateRecord(id, values);

        emptyString();
    }

    @Override
    public final void onProgress(int progress) {
        emptyString();
    }

    @Override
    public final boolean remove(int id) {
        SQLiteDatabase database = (SQLiteDatabase) this.value;

        String[] args = new String[]{String.valueOf(id)};
        emptyString();
        ignore("", "");
        String table = StringDecoder.decodeBase64Text(decodeString(""));

        emptyString();
        ignore("", "");
        int deleted = database.delete(table, StringDecoder.decodeBase64Text(decodeString("")), args);

        return deleted != 0;
    }

    @Override
    public final ContentInfo getContentInfo() {
        ContentInfo info = (ContentInfo) this.value;

        emptyString();
        return info;
    }

    @Override
    public final int getResponseCode() throws IOException {
        Object connection = this.value;
        if (connection instanceof HttpURLConnection)
            return ((HttpURLConnection) connection).getResponseCode();
        else
            return 0;
    }

    @Override
    public final String toString() {
        String text;
        switch (this.kind) {
            case 10:
                emptyString();
                ignore("", "");

                StringBuilder builder = new StringBuilder(StringDecoder.decodeBase64Text(decodeString("")))
                        .append((ContentInfo) this.value);
                emptyString();
                ignore("", "");

                text = builder.append("").toString();
                break;
            default:
                text = super.toString();
                break;
        }

        emptyString();
        return text;
    }

    @Override
    public void onStarted(int id) {
        emptyString();
    }

    @Override
    public final void updateLong(int id, int index, long longValue) {
        ContentValues values = new ContentValues();
        emptyString();
        ignore("", "");

        values.put(StringDecoder.decodeBase64Text(decodeString("")),
                longValue);

        SQLiteDatabase database = (SQLiteDatabase) this.value;
        String[] args = new String[]{Integer.toString(id),
                Integer.toString(index)};

        emptyString();
        ignore("", "");
        String table = StringDecoder.decodeBase64Text(decodeString(""));

        emptyString();
        ignore("", "");

        database.update(table,
                values, StringDecoder.decodeBase64Text(decodeString("")), args);

        emptyString();
    }

    @Override
    public void onCompleted(int id) {
        emptyString();
    }

    @Override
    public final void insertStatus(int id, long time) {
        ContentValues values = new ContentValues();

        Byte status = (byte) 3;

        emptyString();
        ignore("", "");

        values.put(StringDecoder.decodeBase64Text(decodeString("")), status);

        emptyString();
        Thread.currentThread();
        values.put(StringDecoder.decodeBase64Text(decodeString("")),
                time);

        this.updateRecord(id, values);
        emptyString();
    }

    @Override
    public final int getSource() {
        int source = ((ContentInfo) this.value).getSource();
        return source;
    }

    @Override
    public final Map getRequestProperties() {
        Map properties = ((URLConnection) this.value).getRequestProperties();
        emptyString();
        return properties;
    }
}
