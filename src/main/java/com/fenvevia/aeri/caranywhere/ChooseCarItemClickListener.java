/*
 * Handles a tap in the car list by the chosen car's offsetX. A value of 3, or any value not
 * handled below, saves the choice and opens TabManager; 2 shows a notice dialog; 0 opens IService
 * or IServiceNew. Each route that starts an activity also finishes ChooseCar.
 */
package com.fenvevia.aeri.caranywhere;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Routes a chosen car by the offsetX of its entry in cars, which must hold an entry for
 * position.
 */
class ChooseCarItemClickListener implements AdapterView.OnItemClickListener
{
    final ChooseCar chooseCar;

    ChooseCarItemClickListener(ChooseCar chooseCar)
    {
        this.chooseCar = chooseCar;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // cars.get(position) is looked up again for each test, and the tests run in the order 3,
        // 2, 0, then everything else.
        if (AppConfig.cars.get(position).getOffsetX() == 3)
        {
            AppConfig.carIndex = position;
            // The choice is stored under key "choose" in a preferences file named after userId's
            // text, so user 7 writes to file "7". commit writes synchronously.
            this.chooseCar.getSharedPreferences(new StringBuilder(String.valueOf(this.chooseCar.userId)).toString(), 0).edit().putInt("choose", position).commit();
            Intent intent = new Intent();
            intent.setClass(this.chooseCar, TabManager.class);
            intent.putExtras(this.chooseCar.extras);
            this.chooseCar.startActivity(intent);
            this.chooseCar.finish();
        }
        else if (AppConfig.cars.get(position).getOffsetX() == 2)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.chooseCar);
            builder.setMessage(this.chooseCar.getString(R.string.login_car_no));
            builder.setTitle(this.chooseCar.getString(R.string.prompt));
            // ChooseCarCancelListener's onClick is empty, so this button only closes the dialog.
            builder.setNegativeButton(this.chooseCar.getString(R.string.btnOK), new ChooseCarCancelListener(this));
            builder.show();
        }
        else if (AppConfig.cars.get(position).getOffsetX() == 0)
        {
            // This route neither sets carIndex nor saves a choice. It passes position to the next
            // screen as "autocount" in the shared extras bundle.
            AppConfig.isDataLoaded = false;
            Intent intent = new Intent();
            if (AppConfig.cars.get(position).getOffsetY() == 1)
                intent.setClass(this.chooseCar, IService.class);
            else
                intent.setClass(this.chooseCar, IServiceNew.class);
            this.chooseCar.extras.putInt("autocount", position);
            intent.putExtras(this.chooseCar.extras);
            this.chooseCar.startActivity(intent);
            this.chooseCar.finish();
        }
        else
        {
            // Any offsetX other than 3, 2 or 0, such as 1, takes the same path as 3.
            AppConfig.carIndex = position;
            this.chooseCar.getSharedPreferences(new StringBuilder(String.valueOf(this.chooseCar.userId)).toString(), 0).edit().putInt("choose", position).commit();
            Intent intent = new Intent();
            intent.setClass(this.chooseCar, TabManager.class);
            intent.putExtras(this.chooseCar.extras);
            this.chooseCar.startActivity(intent);
            this.chooseCar.finish();
        }
    }
}
