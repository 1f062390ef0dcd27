/*
 * Shows a vertical list from LocationPickerAdapter under a toolbar, and sets the toolbar title
 * from ResourceUtils resources when the screen is created and again after each selection.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity;

import app.access.ResourceUtils;
import app.access.ToolbarHelper;

import app.binding.LanguageListBinding;

import app.transition.TransitionActivity;
import ui.list.LocationPickerAdapter;

import android.content.res.Resources;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;

public class LanguageListActivity extends TransitionActivity implements LocationPickerAdapter.SelectionListener {
    private LocationPickerAdapter languageAdapter;
    private LanguageListBinding binding;

    private void updateTitle() {
        Resources resources = ResourceUtils.getResources(this);
        binding.toolbar.setTitle(resources.getString(R.string.choose_language));
    }

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        binding = LanguageListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRootLayout());
        binding.languageList.setLayoutManager(new LinearLayoutManager(this));
        // This activity is passed both as the context and as the selection listener, so picks are
        // reported to onSelected.
        languageAdapter = new LocationPickerAdapter(this, this);
        binding.languageList.setAdapter(languageAdapter);

        ToolbarHelper.setupToolbar(this, binding.toolbar, true);
        updateTitle();
    }

    @Override
    public void onSelected(String locationCode) {
        updateTitle();
    }
}
