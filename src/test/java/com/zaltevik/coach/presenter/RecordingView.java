package com.zaltevik.coach.presenter;

import com.zaltevik.coach.lib.base.BaseView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the fake views in these tests: records, in order, each call a presenter makes on its
 * view as "name" or "name:argument". The fakes of the contracts extend it.
 */
class RecordingView implements BaseView {
    final List<String> calls = new ArrayList<>();

    void record(String name, Object arg) {
        calls.add(arg == null ? name : name + ":" + arg);
    }

    /** The argument of the latest call of name ("" for a call without one), or null if none. */
    String arg(String name) {
        for (int i = calls.size() - 1; i >= 0; i--) {
            String call = calls.get(i);
            if (call.equals(name)) return "";
            if (call.startsWith(name + ":")) return call.substring(name.length() + 1);
        }
        return null;
    }

    @Override
    public void showLoading() {
        record("showLoading", null);
    }

    @Override
    public void hideLoading() {
        record("hideLoading", null);
    }

    @Override
    public void reLogin(String msg) {
        record("reLogin", msg);
    }

    public void showErrorMessage(String msg) {
        record("showErrorMessage", msg);
    }
}
