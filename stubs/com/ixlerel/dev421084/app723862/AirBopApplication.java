/*
 * Stand-in for the push-notification client's Application base class. The push service is not
 * rebuilt here: this base registers for no notifications and adds nothing to Application.
 */
package com.ixlerel.dev421084.app723862;

import android.app.Application;

public class AirBopApplication extends Application {
}
