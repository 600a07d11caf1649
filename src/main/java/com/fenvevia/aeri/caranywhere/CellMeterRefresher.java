/*
 * Redraws the CellMeter through postInvalidate, then posts meter.tickRunnable on meter.handler to
 * run after 500 ms.
 */
package com.fenvevia.aeri.caranywhere;

class CellMeterRefresher implements Runnable
{
    final CellMeter meter;

    CellMeterRefresher(CellMeter meter)
    {
        this.meter = meter;
    }

    @Override
    public void run()
    {
        this.meter.postInvalidate();
        this.meter.handler.postDelayed(this.meter.tickRunnable, 500L);
    }
}
