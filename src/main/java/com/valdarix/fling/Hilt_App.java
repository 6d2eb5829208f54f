package com.valdarix.fling;

import android.app.Application;

import com.valdarix.fling.di.AppComponent;

/**
 * Hand-written counterpart of Hilt's generated application base: it creates the app's one
 * component before any activity, service or receiver asks it for a dependency.
 */
public abstract class Hilt_App extends Application {
  private AppComponent component;

  public final AppComponent generatedComponent() {
    if (component == null) {
      component = new AppComponent(this);
    }
    return component;
  }

  @Override
  public void onCreate() {
    generatedComponent();
    super.onCreate();
  }
}
