/*
 * Click handler that leaves the IService screen and finishes it. With more than one car in
 * AppConfig.cars, it opens ChooseCar if data isn't loaded yet, or Switch_Car once isDataLoaded is
 * set, and passes the owner's extras on. With one car or none, it returns to LoginActivity without
 * any extras.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.Intent;
import android.view.View;

class IServiceNavigateListener implements View.OnClickListener {
    final IService owner;

    IServiceNavigateListener(IService owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        Intent intent;
        if (AppConfig.cars.size() > 1) {
            if (!AppConfig.isDataLoaded) {
                intent = new Intent();
                intent.setClass(owner, ChooseCar.class);
                intent.putExtras(owner.extras);
                owner.startActivity(intent);
                owner.finish();
                return;
            } else if (AppConfig.isDataLoaded) {
                intent = new Intent();
                intent.setClass(owner, Switch_Car.class);
                intent.putExtras(owner.extras);
                owner.startActivity(intent);
                owner.finish();
                return;
            } else {
                return;
            }
        }
        intent = new Intent();
        intent.setClass(owner, LoginActivity.class);
        owner.startActivity(intent);
        owner.finish();
    }
}
