package app.holder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Looper;
import android.view.ContentInfo;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.SearchView;

import com.gfzoan.emzxbl.R;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import action.ActionHolder;
import app.browser2.ActionPresenter;
import app.browser2.OverflowPopup;
import app.browser2.OverflowMenuPresenter;
import app.browser2.ClickHandler;
import app.browser2.DispatchRunnable;
import app.browser2.FocusHandler;
import app.browser2.PopupMenuHost;
import app.browser2.ToolbarMenuClickListener;
import app.browser2.WidgetHolder;
import app.fontprovider.FontInfo;
import app.fontresources.FontFamilyEntry;
import app.fontresources.FontFileEntry;
import app.inputcontent.PlatformInputContent;
import app.menu.CascadingPopup;
import app.menu.MenuCallback;
import app.menu.MenuContainer;
import app.menu.MenuEntry;
import app.menu.PopupEntry;
import app.menu.PresenterCallback;
import app.menu.SubMenuContainer;
import app.popup.PopupState;
import app.text.TextViewHelper;
import app.typeface.TypefaceHelper;
import app.view.BuilderApi30;

/** The helpers merged into ActionQueue, DispatchRunnable, ClickHandler and FocusHandler (menus, fonts, content). */
@RunWith(RobolectricTestRunner.class)
public class ActionQueueHelpersTest {

    /**
     * One activity per test instance serves as context, window and view parent for every case
     * below.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void menus() {
        // Hovering an entry of a shown menu: after 200 ms the deeper menu closes and the entry's sub-menu opens.
        CascadingPopup popup = new CascadingPopup();
        MenuContainer first = new MenuContainer();
        PopupEntry deeper = new PopupEntry(new MenuContainer());
        popup.shownMenus.add(new PopupEntry(first));
        popup.shownMenus.add(deeper);
        MenuEntry entry = new MenuEntry();
        entry.subMenu = new SubMenuContainer(first, entry);
        // The leading 0 is the kind; with a CascadingPopup the queue acts on hovered entries of
        // that popup's shown menus.
        ActionQueue hover = new ActionQueue(0, popup);
        hover.scheduleDispatch(first, entry);
        // Idling 199 ms and then 1 ms pins the delay at exactly 200 ms: one millisecond short, the
        // deeper menu must still be open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(199));
        assertFalse(deeper.menu.closed);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertTrue(deeper.menu.closed);
        // Index 1 now holds the hovered entry's sub-menu in place of the closed deeper menu.
        assertSame(entry.subMenu, popup.shownMenus.get(1).menu);
        // Leaving the menu drops what is still waiting; a menu not shown schedules nothing.
        hover.scheduleDispatch(first, new MenuEntry());
        // A null token removes everything queued for that menu, so the dispatch scheduled just
        // above never runs.
        hover.removeCallbacks(first, null);
        // This menu is not among shownMenus, so nothing is scheduled at all.
        hover.scheduleDispatch(new MenuContainer(), entry);
        // A full second is well past the 200 ms delay; index 1 staying open shows neither dispatch
        // ran.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(popup.shownMenus.get(1).menu.closed);

        // Closing a sub-menu closes its root and tells the presenter's callback; sub-menus open as it answers.
        List<Object> told = new ArrayList<>();
        PresenterCallback callback = new PresenterCallback() {
            @Override public void onMenuModeChange(MenuContainer menu, boolean all) { told.add(menu); }
            @Override public boolean canOpenSubMenu(MenuContainer menu) { return true; }
        };
        MenuContainer root = new MenuContainer();
        SubMenuContainer sub = new SubMenuContainer(root, entry);
        ActionQueue presenter = new ActionQueue(0, new ActionPresenter(root, callback));
        // The sub-menu is passed in, yet its root is what gets closed; the callback hears the
        // sub-menu itself.
        presenter.onMenuModeChange(sub, true);
        assertTrue(root.closed);
        assertEquals(List.of(sub), told);
        // A root menu is no sub-menu and is refused even though the callback would say yes.
        assertFalse(presenter.canOpenSubMenu(root));
        assertTrue(presenter.canOpenSubMenu(sub));
        // With no callback, no sub-menu may open.
        assertFalse(new ActionQueue(0, new ActionPresenter(root, null)).canOpenSubMenu(sub));

        // The action menu view's callback hears panel changes; item clicks go to the toolbar's providers.
        ActionMenuView menuView = new ActionMenuView(activity);
        menuView.mMenuBuilderCallback = new MenuCallback() {
            @Override public boolean onMenuItemSelected(MenuContainer menu, MenuItem item) { return true; }
            @Override public void notifyPanelChanged(MenuContainer menu) { told.add(menu); }
        };
        ActionQueue menuQueue = new ActionQueue(0, menuView);
        menuQueue.notifyPanelChanged(root);
        // told already holds the sub-menu at index 0, so the panel change lands at index 1.
        assertSame(root, told.get(1));
        // With no item click listener set, the selection is not handled, whatever the builder
        // callback would answer.
        assertFalse(menuQueue.onMenuItemSelected(root, null));
        WidgetHolder toolbar = new WidgetHolder();
        menuView.mOnMenuItemClickListener = new ToolbarMenuClickListener(toolbar);
        // A toolbar whose menu host has no providers still leaves the item unhandled.
        assertFalse(menuQueue.onMenuItemSelected(root, null));
        toolbar.menuHost.providers.add(new Object());
        // Once a provider exists, the null item is used and the call throws.
        assertThrows(NullPointerException.class, () -> menuQueue.onMenuItemSelected(root, null));

        // The overflow popup opens only from an anchor attached to a window.
        OverflowMenuPresenter presenterState = new OverflowMenuPresenter();
        presenterState.popup = new PopupState();
        presenterState.popup.listener = told::add;
        // pending is set so the test can see it cleared in both outcomes.
        presenterState.pending = () -> { };
        View detached = new View(activity);
        // This view was never added to a window: nothing is shown, but pending is still dropped.
        new DispatchRunnable(presenterState, 0, new OverflowPopup(detached)).run();
        assertNull(presenterState.shownPopup);
        assertNull(presenterState.pending);
        View anchor = new View(activity);
        // setContentView attaches the anchor to the activity's window, which the popup needs to
        // open.
        activity.setContentView(anchor);
        presenterState.anchor = anchor;
        OverflowPopup overflow = new OverflowPopup(anchor);
        new DispatchRunnable(presenterState, 0, overflow).run();
        assertTrue(overflow.isActive());
        assertSame(overflow, presenterState.shownPopup);
        // Showing the popup hands the state's popup to its listener, the third entry of told.
        assertSame(presenterState.popup, told.get(2));

        // A navigation entry's click reaches the window callback only while enabled.
        List<MenuItem> selected = new ArrayList<>();
        PopupMenuHost host = new PopupMenuHost(anchor, "Home");
        // Only onMenuItemSelected is expected here; its second argument is the selected item.
        host.callback = (Window.Callback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{Window.Callback.class}, (proxy, method, args) -> selected.add((MenuItem) args[1]));
        ClickHandler navigation = new ClickHandler(host);
        // host.enabled starts false, so this click is dropped.
        navigation.onClick(anchor);
        assertTrue(selected.isEmpty());
        host.enabled = true;
        navigation.onClick(anchor);
        // The item passed to the window callback carries the host's title.
        assertEquals("Home", selected.get(0).getTitle());

        int[] runs = new int[1];
        // Kind 0 with an ActionHolder runs the action once per click.
        new ClickHandler(anchor, (ActionHolder) () -> runs[0]++, 0).onClick(anchor);
        assertEquals(1, runs[0]);

        // The search view's listener hears its query field's focus, with the search view as the view.
        SearchView search = new SearchView(activity);
        List<Object> focus = new ArrayList<>();
        search.mOnQueryTextFocusChangeListener = (view, hasFocus) -> { focus.add(view); focus.add(hasFocus); };
        // The event comes from anchor, but the listener receives the search view as the view.
        new FocusHandler(search, 0).onFocusChange(anchor, true);
        assertEquals(List.of(search, true), focus);
    }

    @Test
    public void fonts() throws Exception {
        FontInfo regular = new FontInfo(null, 400, false);
        FontInfo bold = new FontInfo(null, 700, false);
        FontInfo italic = new FontInfo(null, 400, true);
        // For bold italic, bold misses only on italic, while italic misses by 300 in weight, which
        // counts double.
        FontInfo[] fonts = {regular, bold, italic};
        ActionQueue typefaces = TypefaceHelper.IMPL;
        assertSame(bold, typefaces.pickBestFont(Typeface.BOLD, fonts));
        assertSame(italic, typefaces.pickBestFont(Typeface.ITALIC, fonts));
        // Weight counts twice the distance, italic one: bold italic is nearer bold than italic.
        assertSame(bold, typefaces.pickBestFont(Typeface.BOLD_ITALIC, fonts));

        // A family from resources: the best file is copied from its resource and the typeface cached.
        FontFamilyEntry family = new FontFamilyEntry(new FontFileEntry[]{
                new FontFileEntry("missing.ttf", 400, false, 0x7f7f0000),
                new FontFileEntry("bold.ttf", 700, false, R.drawable.ay)});
        // Only the 700-weight file is read for BOLD; the first entry's resource is not touched in
        // that case.
        Context context = activity;
        Typeface made = typefaces.createTypeface(context, family, context.getResources(), Typeface.BOLD);
        assertNotNull(made);
        // The key is made from the resource id, file name, index 0 and style, the parts
        // createTypeface caches under.
        String key = TypefaceHelper.createCacheKey(context.getResources(), R.drawable.ay, "bold.ttf", 0, Typeface.BOLD);
        assertSame(made, TypefaceHelper.CACHE.get(key));
        // NORMAL picks the 400-weight file, whose resource cannot be read, so no typeface is made
        // and null comes back.
        assertNull(typefaces.createTypeface(context, family, context.getResources(), Typeface.NORMAL));
        // The native handle's field name is a hidden string: no handle is read, so no family is kept by it.
        assertTrue(((java.util.Map<?, ?>) typefaces.value).isEmpty());

        // From a provider: the best font is read through the content resolver, an unreadable one gives null.
        File file = new File(context.getCacheDir(), "font.ttf");
        // Three bytes are enough; the resolver only has to open and read the file.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        assertNotNull(typefaces.createTypefaceFromSources(context,
                new FontInfo[]{new FontInfo(Uri.fromFile(file), 400, false)}, Typeface.NORMAL));
        // A file that does not exist cannot be opened, so the result is null rather than an
        // exception.
        assertNull(typefaces.createTypefaceFromSources(context,
                new FontInfo[]{new FontInfo(Uri.fromFile(new File(file.getParent(), "none")), 400, false)}, 0));
        // An empty font list gives null.
        assertNull(typefaces.createTypefaceFromSources(context, new FontInfo[0], 0));
        assertNotNull(typefaces.createTypefaceFromStream(context, new ByteArrayInputStream(new byte[]{1})));
        // The temporary copies are deleted.
        assertEquals(1, context.getCacheDir().list().length);
    }

    @Test
    public void contentInfo() {
        ClipData clip = ClipData.newPlainText("label", "text");
        ContentInfo info = new ContentInfo.Builder(clip, ContentInfo.SOURCE_CLIPBOARD)
                .setFlags(ContentInfo.FLAG_CONVERT_TO_PLAIN_TEXT).build();
        // Built from a ContentInfo, the getters read straight from it.
        ActionQueue received = new ActionQueue(info);
        assertSame(clip, received.getClipData());
        assertEquals(ContentInfo.FLAG_CONVERT_TO_PLAIN_TEXT, received.getFlags());
        assertEquals(ContentInfo.SOURCE_CLIPBOARD, received.getSource());
        assertSame(info, received.getContentInfo());

        // Kind 11 builds a BuilderApi30 as its value.
        assertTrue(new ActionQueue(11).value instanceof BuilderApi30);

        Uri content = Uri.parse("content://com.gfzoan.emzxbl/image");
        ActionQueue input = new ActionQueue(content, new ClipDescription("image", new String[]{"image/png"}),
                Uri.parse("https://example.com/image"));
        assertEquals(content, ((PlatformInputContent) input.value).info.getContentUri());

        // The buffer is set little-endian, yet the values asserted are big-endian reads: ff ff ff
        // fe gives 4294967294 and 00 00 00 01 gives 1, both unsigned in a long.
        ActionQueue buffer = new ActionQueue(ByteBuffer.wrap(new byte[]{-1, -1, -1, -2, 9, 9, 0, 0, 0, 1})
                .order(ByteOrder.LITTLE_ENDIAN));
        assertEquals(4294967294L, buffer.readUnsignedInt());
        // Skipping the two 9 bytes leaves the position on the last four.
        buffer.skipBytes(2);
        assertEquals(1L, buffer.readUnsignedInt());

        TextView text = new TextView(activity);
        assertSame(text, ((TextViewHelper) new ActionQueue(text).value).textView);
        // A null TextView is refused when the queue is built.
        assertThrows(NullPointerException.class, () -> new ActionQueue((TextView) null));

        assertEquals(18, ActionQueue.createPlaceholder().kind);
        assertEquals(19, ActionQueue.createEmptyHolder().kind);
    }
}
