/*
 * Advances a tag search view's animation by one frame. run skips the frame while paused, while the
 * view is off screen or while no animation is running; otherwise draw advances every pending tag
 * and asks the view to refresh. add puts tags into a shared set under its lock, and updateItems
 * walks that set under the same lock. It drops tags that are no longer changing and stops the
 * view's animation once the set is empty.
 */
package com.code.space.lib.widget.view.tag_search;

import com.code.space.lib.data_structure.CollectionBuilder;
import com.code.space.lib.tools.L;

import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public class TagUpdaterRunnable implements Runnable {
    private final TagSearchView tagSearchView;
    private final Set<TagItem> items;
    private final List<TagItem> finItems;
    private final AtomicBoolean paused;

    TagUpdaterRunnable(TagSearchView tagSearchView) {
        this.tagSearchView = tagSearchView;
        items = CollectionBuilder.newHashSet();
        finItems = CollectionBuilder.newArrayList();
        paused = new AtomicBoolean(false);
    }


    public void puase() {
        paused.set(true);
    }

    public void conti() {
        paused.set(false);
    }

    public static final long SLEEP = 95L;

    @Override
    public void run() {
        // All three gates must pass; if any one fails, the frame is skipped and no tag is touched.
        if (paused.get() || !tagSearchView.onScreen.get() || !tagSearchView.animationRunning.get()) {
            return;
        }
        L.v("tag view ", "animation running ");
        draw();
    }

    public void draw() {
        updateItems();
        L.v("tag view", "update run once");
        tagSearchView.refresh(true);

    }

    public void add(TagItem t) {
        synchronized (items) {
            items.add(t);
        }

    }

    public int size() {
        return items.size();
    }

    /**
     * Returns true when at least one non-null tag was processed, including a tag that finished in
     * this same frame.
     */
    public boolean updateItems() {
        boolean r = false;
        // finItems is reused across calls, so it must be emptied before collecting this frame's
        // finished tags.
        finItems.clear();
        synchronized (items) {
            for (TagItem t : items) {
                if (t == null) {
                    continue;
                }
                t.computeAnimation();
                // Finished tags are only collected here and removed after the loop, because
                // removing inside the for-each would throw ConcurrentModificationException.
                if (t.getState() != TagState.changing)
                    finItems.add(t);
                r = true;
            }
            L.v("tag view", "remove list", finItems);
            for (TagItem ti : finItems) {
                items.remove(ti);
            }

            if (items.isEmpty()) {
                tagSearchView.stopTheAnimation();
            }
        }
        return r;
    }
}
