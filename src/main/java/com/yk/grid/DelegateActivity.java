package com.yk.grid;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatDelegate;

// PreferenceActivity that forwards its lifecycle and content calls to an AppCompat delegate.
public abstract class DelegateActivity extends PreferenceActivity {
    /**
     * Stays null until the first getDelegate call and is then reused for the activity's lifetime.
     */
    private AppCompatDelegate delegate;

    @Override
    public MenuInflater getMenuInflater() {
        MenuInflater inflater = this.getDelegate().b();
        return inflater;
    }

    @Override
    public void setContentView(int layoutResId) {
        this.getDelegate().b(layoutResId);
    }

    @Override
    public void setContentView(View view) {
        this.getDelegate().a(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        this.getDelegate().a(view, params);
    }

    @Override
    public void addContentView(View view, ViewGroup.LayoutParams params) {
        this.getDelegate().b(view, params);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        this.getDelegate().b(savedInstanceState);
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        this.getDelegate().a(title);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        this.getDelegate().a(newConfig);
    }

    @Override
    protected void onStop() {
        super.onStop();
        this.getDelegate().d();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        this.getDelegate().e();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.getDelegate().g();
    }

    @Override
    public void invalidateOptionsMenu() {
        // super is never called, so only the delegate's f() handles the menu refresh.
        this.getDelegate().f();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both delegate calls run before super.onCreate. Keep them ahead of it when editing.
        this.getDelegate().i();
        this.getDelegate().a(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    // Creates the delegate on first use.
    private final AppCompatDelegate getDelegate() {
        // The lazy creation is not synchronised. Every caller here is a lifecycle or content
        // method of this activity.
        if (this.delegate == null) {
            this.delegate = AppCompatDelegate.a((Activity)this, null);
        }

        return this.delegate;
    }
}
