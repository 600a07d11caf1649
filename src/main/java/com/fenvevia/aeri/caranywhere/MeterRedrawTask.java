/*
 * Redraws the GasolineMeter from any thread, then posts owner.refreshRunnable on its handler to
 * run again 500 ms later.
 */
package com.fenvevia.aeri.caranywhere;

class MeterRedrawTask
  implements Runnable
{
  final GasolineMeter owner;

  MeterRedrawTask(GasolineMeter gasolinemeter)
  {
    owner = gasolinemeter;
  }

  public void run()
  {
    owner.postInvalidate();
    owner.handler.postDelayed(owner.refreshRunnable, 500L);
  }
}
