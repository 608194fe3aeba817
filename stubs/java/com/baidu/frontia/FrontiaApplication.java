// Stand-in for the push cloud service's application base class (com.baidu.frontia.FrontiaApplication),
// which the app's YPosApplication extends. Nothing of it is called beyond android.app.Application.
package com.baidu.frontia;

import android.app.Application;

public class FrontiaApplication extends Application {
}
