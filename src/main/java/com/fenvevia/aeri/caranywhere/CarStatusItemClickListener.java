package com.fenvevia.aeri.caranywhere;

import android.view.View;
import android.widget.AdapterView;

/**
 * Maps a tap on a status list row to a toast-style message chosen by display mode, layout and the
 * state stored for that row.
 */
class CarStatusItemClickListener implements AdapterView.OnItemClickListener
{
    final CarStatus carStatus;

    CarStatusItemClickListener(CarStatus carStatus)
    {
        this.carStatus = carStatus;
    }

    // Each item state is -1 (unknown), 0 or 1; the shown message depends on the item and its state.
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Mode 2 reads extendedStates; any other mode reads basicStates, whose rows use a separate
        // set of messages.
        if (this.carStatus.statusMode == 2)
        {
            // Layout 1 shows 15 rows (positions 0 to 14), so extendedStates must hold at least 15
            // entries here.
            if (this.carStatus.layoutType == 1)
            {
                switch (position)
                {
                case 0:
                    // -1 always maps to the same shared message, whichever row was tapped.
                    if (this.carStatus.extendedStates[0] == -1)
                    {
                        this.carStatus.showMessage(this.carStatus.getString(2131165926));
                        break;
                    }
                    if (this.carStatus.extendedStates[0] == 0)
                    {
                        this.carStatus.showMessage(this.carStatus.getString(2131165927));
                        break;
                    }
                    // A state outside -1, 0 and 1 falls through to the break, so the tap shows
                    // nothing.
                    if (this.carStatus.extendedStates[0] == 1)
                        this.carStatus.showMessage(this.carStatus.getString(2131165928));
                    break;
                case 1:
                    if (this.carStatus.extendedStates[1] == -1)
                    {
                        this.carStatus.showMessage(this.carStatus.getString(2131165926));
                        break;
                    }
                    if (this.carStatus.extendedStates[1] == 0)
                    {
                        this.carStatus.showMessage(this.carStatus.getString(2131165929));
                        break;
                    }
                    if (this.carStatus.extendedStates[1] == 1)
                        this.carStatus.showMessage(this.carStatus.getString(2131165930));
                    break;
                case 2:
                    if (this.carStatus.extendedStates[2] == -1)
                    {
                        this.carStatus.showMessage(this.carStatus.getString(2131165926));
                        break;
                    }
                    if (this.carStatus.extendedStates[2] == 0)
                    {
                        this.carStatus.showMessage(this.carStatus.getString(2131165931));
                        break;
                    }
                    if (this.carStatus.extendedStates[2] == 1)
                        this.carStatus.showMessage(this.carStatus.getString(2131165932));
                    break;
                case 3:
                    if (this.carStatus.extendedStates[3] == -1)
                    {
                        this.carStatus.showMessage(this.carStatus.getString(2131165926));
                        break;
                    }
                    if (this.carStatus.extendedStates[3] == 0)
                    {
                        this.carStatus.showMessage(this.carStatus.getString(2131165933));
                        break;
                    }
                    if (this.carStatus.extendedStates[3] == 1)
                        this.carStatus.showMessage(this.carStatus.getString(2131165934));
                    break;
                case 4:
                    if (this.carStatus.extendedStates[4] == -1)
                    {
                        this.carStatus.showMessage(this.carStatus.getString(2131165926));
                        break;
                    }
                    if (this.carStatus.extendedStates[4] == 0)
                    {
                        this.carStatus.showMessage(this.carStatus.getString(2131165935));
                        break;
                    }
                    if (this.carStatus.extendedStates[4] == 1)
                        this.carStatus.showMessage(this.carStatus.getString(2131165936));
                    break;
                case 5:
                    if (this.carStatus.extendedStates[5] == -1)
                    {
                        this.carStatus.showMessage(this.carStatus.getString(2131165926));
                        break;
                    }
                    if (this.carStatus.extendedStates[5] == 0)
                    {
                        this.carStatus.showMessage(this.carStatus.getString(2131165937));
                        break;
                    }
                    if (this.carStatus.extendedStates[5] == 1)
                        this.carStatus.showMessage(this.carStatus.getString(2131165938));
                    break;
                case 6:
                    if (this.carStatus.extendedStates[6] == -1)
                    {
                        this.carStatus.showMessage(this.carStatus.getString(2131165926));
                        break;
                    }
                    if (this.carStatus.extendedStates[6] == 0)
                    {
                        this.carStatus.showMessage(this.carStatus.getString(2131165939));
                        break;
                    }
                    if (this.carStatus.extendedStates[6] == 1)
                        this.carStatus.showMessage(this.carStatus.getString(2131165940));
                    break;
                case 7:
                    if (this.carStatus.extendedStates[7] == -1)
                    {
                        this.carStatus.showMessage(this.carStatus.getString(2131165926));
                        break;
                    }
                    if (this.carStatus.extendedStates[7] == 0)
                    {
                        this.carStatus.showMessage(this.carStatus.getString(2131165941));
                        break;
                    }
                    if (this.carStatus.extendedStates[7] == 1)
                        this.carStatus.showMessage(this.carStatus.getString(2131165942));
                    break;
                case 8:
                    if (this.carStatus.extendedStates[8] == -1)
                    {
                        this.carStatus.showMessage(this.carStatus.getString(2131165926));
                        break;
                    }
                    if (this.carStatus.extendedStates[8] == 0)
                    {
                        this.carStatus.showMessage(this.carStatus.getString(2131165943));
                        break;
                    }
                    if (this.carStatus.extendedStates[8] == 1)
                        this.carStatus.showMessage(this.carStatus.getString(2131165944));
                    break;
                case 9:
                    if (this.carStatus.extendedStates[9] == -1)
                    {
                        this.carStatus.showMessage(this.carStatus.getString(2131165926));
                        break;
                    }
                    if (this.carStatus.extendedStates[9] == 0)
                    {
                        this.carStatus.showMessage(this.carStatus.getString(2131165945));
                        break;
                    }
                    if (this.carStatus.extendedStates[9] == 1)
                        this.carStatus.showMessage(this.carStatus.getString(2131165946));
                    break;
                case 10:
                    if (this.carStatus.extendedStates[10] == -1)
                    {
                        this.carStatus.showMessage(this.carStatus.getString(2131165926));
                        break;
                    }
                    if (this.carStatus.extendedStates[10] == 0)
                    {
                        this.carStatus.showMessage(this.carStatus.getString(2131165947));
                        break;
                    }
                    if (this.carStatus.extendedStates[10] == 1)
                        this.carStatus.showMessage(this.carStatus.getString(2131165948));
                    break;
                case 11:
                    if (this.carStatus.extendedStates[11] == -1)
                    {
                        this.carStatus.showMessage(this.carStatus.getString(2131165926));
                        break;
                    }
                    if (this.carStatus.extendedStates[11] == 0)
                    {
                        this.carStatus.showMessage(this.carStatus.getString(2131165949));
                        break;
                    }
                    if (this.carStatus.extendedStates[11] == 1)
                        this.carStatus.showMessage(this.carStatus.getString(2131165950));
                    break;
                case 12:
                    if (this.carStatus.extendedStates[12] == -1)
                    {
                        this.carStatus.showMessage(this.carStatus.getString(2131165926));
                        break;
                    }
                    if (this.carStatus.extendedStates[12] == 0)
                    {
                        this.carStatus.showMessage(this.carStatus.getString(2131165951));
                        break;
                    }
                    if (this.carStatus.extendedStates[12] == 1)
                        this.carStatus.showMessage(this.carStatus.getString(2131165952));
                    break;
                case 13:
                    if (this.carStatus.extendedStates[13] == -1)
                    {
                        this.carStatus.showMessage(this.carStatus.getString(2131165926));
                        break;
                    }
                    if (this.carStatus.extendedStates[13] == 0)
                    {
                        this.carStatus.showMessage(this.carStatus.getString(2131165953));
                        break;
                    }
                    if (this.carStatus.extendedStates[13] == 1)
                        this.carStatus.showMessage(this.carStatus.getString(2131165954));
                    break;
                case 14:
                    if (this.carStatus.extendedStates[14] == -1)
                    {
                        this.carStatus.showMessage(this.carStatus.getString(2131165926));
                        break;
                    }
                    if (this.carStatus.extendedStates[14] == 0)
                    {
                        this.carStatus.showMessage(this.carStatus.getString(2131165955));
                        break;
                    }
                    if (this.carStatus.extendedStates[14] == 1)
                        this.carStatus.showMessage(this.carStatus.getString(2131165956));
                    break;
                // Positions past the last row are ignored rather than indexing past the state
                // array.
                default:
                    break;
                }
            }
            else
            {
                // This layout shows 14 rows (positions 0 to 13). From position 8 on, each row uses
                // the messages layout 1 gives the next position, so position 8 here shows what
                // position 9 shows in layout 1.
                switch (position)
                {
                case 0:
                    if (this.carStatus.extendedStates[0] == -1)
                    {
                        this.carStatus.showMessage(this.carStatus.getString(2131165926));
                        break;
                    }
                    if (this.carStatus.extendedStates[0] == 0)
                    {
                        this.carStatus.showMessage(this.carStatus.getString(2131165927));
                        break;
                    }
                    if (this.carStatus.extendedStates[0] == 1)
                        this.carStatus.showMessage(this.carStatus.getString(2131165928));
                    break;
                case 1:
                    if (this.carStatus.extendedStates[1] == -1)
                    {
                        this.carStatus.showMessage(this.carStatus.getString(2131165926));
                        break;
                    }
                    if (this.carStatus.extendedStates[1] == 0)
                    {
                        this.carStatus.showMessage(this.carStatus.getString(2131165929));
                        break;
                    }
                    if (this.carStatus.extendedStates[1] == 1)
                        this.carStatus.showMessage(this.carStatus.getString(2131165930));
                    break;
                case 2:
                    if (this.carStatus.extendedStates[2] == -1)
                    {
                        this.carStatus.showMessage(this.carStatus.getString(2131165926));
                        break;
                    }
                    if (this.carStatus.extendedStates[2] == 0)
                    {
                        this.carStatus.showMessage(this.carStatus.getString(2131165931));
                        break;
                    }
                    if (this.carStatus.extendedStates[2] == 1)
                        this.carStatus.showMessage(this.carStatus.getString(2131165932));
                    break;
                case 3:
                    if (this.carStatus.extendedStates[3] == -1)
                    {
                        this.carStatus.showMessage(this.carStatus.getString(2131165926));
                        break;
                    }
                    if (this.carStatus.extendedStates[3] == 0)
                    {
                        this.carStatus.showMessage(this.carStatus.getString(2131165933));
                        break;
                    }
                    if (this.carStatus.extendedStates[3] == 1)
                        this.carStatus.showMessage(this.carStatus.getString(2131165934));
                    break;
                case 4:
                    if (this.carStatus.extendedStates[4] == -1)
                    {
                        this.carStatus.showMessage(this.carStatus.getString(2131165926));
                        break;
                    }
                    if (this.carStatus.extendedStates[4] == 0)
                    {
                        this.carStatus.showMessage(this.carStatus.getString(2131165935));
                        break;
                    }
                    if (this.carStatus.extendedStates[4] == 1)
                        this.carStatus.showMessage(this.carStatus.getString(2131165936));
                    break;
                case 5:
                    if (this.carStatus.extendedStates[5] == -1)
                    {
                        this.carStatus.showMessage(this.carStatus.getString(2131165926));
                        break;
                    }
                    if (this.carStatus.extendedStates[5] == 0)
                    {
                        this.carStatus.showMessage(this.carStatus.getString(2131165937));
                        break;
                    }
                    if (this.carStatus.extendedStates[5] == 1)
                        this.carStatus.showMessage(this.carStatus.getString(2131165938));
                    break;
                case 6:
                    if (this.carStatus.extendedStates[6] == -1)
                    {
                        this.carStatus.showMessage(this.carStatus.getString(2131165926));
                        break;
                    }
                    if (this.carStatus.extendedStates[6] == 0)
                    {
                        this.carStatus.showMessage(this.carStatus.getString(2131165939));
                        break;
                    }
                    if (this.carStatus.extendedStates[6] == 1)
                        this.carStatus.showMessage(this.carStatus.getString(2131165940));
                    break;
                case 7:
                    if (this.carStatus.extendedStates[7] == -1)
                    {
                        this.carStatus.showMessage(this.carStatus.getString(2131165926));
                        break;
                    }
                    if (this.carStatus.extendedStates[7] == 0)
                    {
                        this.carStatus.showMessage(this.carStatus.getString(2131165941));
                        break;
                    }
                    if (this.carStatus.extendedStates[7] == 1)
                        this.carStatus.showMessage(this.carStatus.getString(2131165942));
                    break;
                case 8:
                    if (this.carStatus.extendedStates[8] == -1)
                    {
                        this.carStatus.showMessage(this.carStatus.getString(2131165926));
                        break;
                    }
                    if (this.carStatus.extendedStates[8] == 0)
                    {
                        // This row takes the pair layout 1 uses at position 9, not position 8; the
                        // two tables differ from here on.
                        this.carStatus.showMessage(this.carStatus.getString(2131165945));
                        break;
                    }
                    if (this.carStatus.extendedStates[8] == 1)
                        this.carStatus.showMessage(this.carStatus.getString(2131165946));
                    break;
                case 9:
                    if (this.carStatus.extendedStates[9] == -1)
                    {
                        this.carStatus.showMessage(this.carStatus.getString(2131165926));
                        break;
                    }
                    if (this.carStatus.extendedStates[9] == 0)
                    {
                        this.carStatus.showMessage(this.carStatus.getString(2131165947));
                        break;
                    }
                    if (this.carStatus.extendedStates[9] == 1)
                        this.carStatus.showMessage(this.carStatus.getString(2131165948));
                    break;
                case 10:
                    if (this.carStatus.extendedStates[10] == -1)
                    {
                        this.carStatus.showMessage(this.carStatus.getString(2131165926));
                        break;
                    }
                    if (this.carStatus.extendedStates[10] == 0)
                    {
                        this.carStatus.showMessage(this.carStatus.getString(2131165949));
                        break;
                    }
                    if (this.carStatus.extendedStates[10] == 1)
                        this.carStatus.showMessage(this.carStatus.getString(2131165950));
                    break;
                case 11:
                    if (this.carStatus.extendedStates[11] == -1)
                    {
                        this.carStatus.showMessage(this.carStatus.getString(2131165926));
                        break;
                    }
                    if (this.carStatus.extendedStates[11] == 0)
                    {
                        this.carStatus.showMessage(this.carStatus.getString(2131165951));
                        break;
                    }
                    if (this.carStatus.extendedStates[11] == 1)
                        this.carStatus.showMessage(this.carStatus.getString(2131165952));
                    break;
                case 12:
                    if (this.carStatus.extendedStates[12] == -1)
                    {
                        this.carStatus.showMessage(this.carStatus.getString(2131165926));
                        break;
                    }
                    if (this.carStatus.extendedStates[12] == 0)
                    {
                        this.carStatus.showMessage(this.carStatus.getString(2131165953));
                        break;
                    }
                    if (this.carStatus.extendedStates[12] == 1)
                        this.carStatus.showMessage(this.carStatus.getString(2131165954));
                    break;
                case 13:
                    if (this.carStatus.extendedStates[13] == -1)
                    {
                        this.carStatus.showMessage(this.carStatus.getString(2131165926));
                        break;
                    }
                    if (this.carStatus.extendedStates[13] == 0)
                    {
                        this.carStatus.showMessage(this.carStatus.getString(2131165955));
                        break;
                    }
                    if (this.carStatus.extendedStates[13] == 1)
                        this.carStatus.showMessage(this.carStatus.getString(2131165956));
                    break;
                // Positions above 13 are ignored in this layout.
                default:
                    break;
                }
            }
        }
        else
        {
            // Basic mode shows 14 rows, so basicStates must hold at least 14 entries.
            switch (position)
            {
            case 0:
                if (this.carStatus.basicStates[0] == -1)
                {
                    this.carStatus.showMessage(this.carStatus.getString(2131165926));
                    break;
                }
                if (this.carStatus.basicStates[0] == 0)
                {
                    this.carStatus.showMessage(this.carStatus.getString(2131165957));
                    break;
                }
                if (this.carStatus.basicStates[0] == 1)
                    this.carStatus.showMessage(this.carStatus.getString(2131165958));
                break;
            case 1:
                if (this.carStatus.basicStates[1] == -1)
                {
                    this.carStatus.showMessage(this.carStatus.getString(2131165926));
                    break;
                }
                if (this.carStatus.basicStates[1] == 0)
                {
                    this.carStatus.showMessage(this.carStatus.getString(2131165959));
                    break;
                }
                if (this.carStatus.basicStates[1] == 1)
                    this.carStatus.showMessage(this.carStatus.getString(2131165960));
                break;
            case 2:
                if (this.carStatus.basicStates[2] == -1)
                {
                    this.carStatus.showMessage(this.carStatus.getString(2131165926));
                    break;
                }
                if (this.carStatus.basicStates[2] == 0)
                {
                    this.carStatus.showMessage(this.carStatus.getString(2131165961));
                    break;
                }
                if (this.carStatus.basicStates[2] == 1)
                    this.carStatus.showMessage(this.carStatus.getString(2131165962));
                break;
            case 3:
                if (this.carStatus.basicStates[3] == -1)
                {
                    this.carStatus.showMessage(this.carStatus.getString(2131165926));
                    break;
                }
                if (this.carStatus.basicStates[3] == 0)
                {
                    this.carStatus.showMessage(this.carStatus.getString(2131165963));
                    break;
                }
                if (this.carStatus.basicStates[3] == 1)
                    this.carStatus.showMessage(this.carStatus.getString(2131165964));
                break;
            case 4:
                if (this.carStatus.basicStates[4] == -1)
                {
                    this.carStatus.showMessage(this.carStatus.getString(2131165926));
                    break;
                }
                if (this.carStatus.basicStates[4] == 0)
                {
                    this.carStatus.showMessage(this.carStatus.getString(2131165965));
                    break;
                }
                if (this.carStatus.basicStates[4] == 1)
                    this.carStatus.showMessage(this.carStatus.getString(2131165966));
                break;
            case 5:
                if (this.carStatus.basicStates[5] == -1)
                {
                    this.carStatus.showMessage(this.carStatus.getString(2131165926));
                    break;
                }
                if (this.carStatus.basicStates[5] == 0)
                {
                    this.carStatus.showMessage(this.carStatus.getString(2131165967));
                    break;
                }
                if (this.carStatus.basicStates[5] == 1)
                    this.carStatus.showMessage(this.carStatus.getString(2131165968));
                break;
            case 6:
                if (this.carStatus.basicStates[6] == -1)
                {
                    this.carStatus.showMessage(this.carStatus.getString(2131165926));
                    break;
                }
                if (this.carStatus.basicStates[6] == 0)
                {
                    this.carStatus.showMessage(this.carStatus.getString(2131165969));
                    break;
                }
                if (this.carStatus.basicStates[6] == 1)
                    this.carStatus.showMessage(this.carStatus.getString(2131165970));
                break;
            case 7:
                if (this.carStatus.basicStates[7] == -1)
                {
                    this.carStatus.showMessage(this.carStatus.getString(2131165926));
                    break;
                }
                if (this.carStatus.basicStates[7] == 0)
                {
                    this.carStatus.showMessage(this.carStatus.getString(2131165971));
                    break;
                }
                if (this.carStatus.basicStates[7] == 1)
                    this.carStatus.showMessage(this.carStatus.getString(2131165972));
                break;
            case 8:
                if (this.carStatus.basicStates[8] == -1)
                {
                    this.carStatus.showMessage(this.carStatus.getString(2131165926));
                    break;
                }
                if (this.carStatus.basicStates[8] == 0)
                {
                    this.carStatus.showMessage(this.carStatus.getString(2131165973));
                    break;
                }
                if (this.carStatus.basicStates[8] == 1)
                    this.carStatus.showMessage(this.carStatus.getString(2131165974));
                break;
            case 9:
                if (this.carStatus.basicStates[9] == -1)
                {
                    this.carStatus.showMessage(this.carStatus.getString(2131165926));
                    break;
                }
                if (this.carStatus.basicStates[9] == 0)
                {
                    this.carStatus.showMessage(this.carStatus.getString(2131165975));
                    break;
                }
                if (this.carStatus.basicStates[9] == 1)
                    this.carStatus.showMessage(this.carStatus.getString(2131165976));
                break;
            case 10:
                if (this.carStatus.basicStates[10] == -1)
                {
                    this.carStatus.showMessage(this.carStatus.getString(2131165926));
                    break;
                }
                if (this.carStatus.basicStates[10] == 0)
                {
                    this.carStatus.showMessage(this.carStatus.getString(2131165977));
                    break;
                }
                if (this.carStatus.basicStates[10] == 1)
                    this.carStatus.showMessage(this.carStatus.getString(2131165978));
                break;
            case 11:
                if (this.carStatus.basicStates[11] == -1)
                {
                    this.carStatus.showMessage(this.carStatus.getString(2131165926));
                    break;
                }
                if (this.carStatus.basicStates[11] == 0)
                {
                    this.carStatus.showMessage(this.carStatus.getString(2131165979));
                    break;
                }
                if (this.carStatus.basicStates[11] == 1)
                    this.carStatus.showMessage(this.carStatus.getString(2131165980));
                break;
            case 12:
                if (this.carStatus.basicStates[12] == -1)
                {
                    this.carStatus.showMessage(this.carStatus.getString(2131165926));
                    break;
                }
                if (this.carStatus.basicStates[12] == 0)
                {
                    this.carStatus.showMessage(this.carStatus.getString(2131165981));
                    break;
                }
                if (this.carStatus.basicStates[12] == 1)
                    this.carStatus.showMessage(this.carStatus.getString(2131165982));
                break;
            case 13:
                if (this.carStatus.basicStates[13] == -1)
                {
                    this.carStatus.showMessage(this.carStatus.getString(2131165926));
                    break;
                }
                if (this.carStatus.basicStates[13] == 0)
                {
                    this.carStatus.showMessage(this.carStatus.getString(2131165983));
                    break;
                }
                if (this.carStatus.basicStates[13] == 1)
                    this.carStatus.showMessage(this.carStatus.getString(2131165984));
                break;
            // Positions above 13 are ignored.
            default:
                break;
            }
        }
    }
}
