// Stand-in for Crosswalk's navigation history (not served): the URLs a view has loaded, and the current one.
package org.xwalk.core;

import java.util.ArrayList;
import java.util.List;

public class XWalkNavigationHistory {

    public enum Direction { BACKWARD, FORWARD }

    private final XWalkView view;
    private final List<String> entries = new ArrayList<>();
    int current = -1;

    XWalkNavigationHistory(XWalkView view) {
        this.view = view;
    }

    public boolean canGoBack() {
        return current > 0;
    }

    public boolean canGoForward() {
        return current < entries.size() - 1;
    }

    public void navigate(Direction direction, int steps) {
        int index = direction == Direction.BACKWARD ? current - steps : current + steps;
        view.load(entries.get(index), index);
    }

    String currentUrl() {
        return current < 0 ? null : entries.get(current);
    }

    void commit(String url, int index) {
        if (index < 0) {
            entries.subList(current + 1, entries.size()).clear();
            entries.add(url);
            index = current + 1;
        }
        current = index;
    }
}
