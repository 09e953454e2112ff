package com.ralveto.module.point;

/**
 * The user centre's red points (news its page marks). The open user centre listens, to show them.
 */
public class PointManager {
    private static final PointManager instance = new PointManager();
    private Listener listener;

    public interface Listener {
        void onPointChanged();
    }

    public static PointManager getInstance() {
        return instance;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
