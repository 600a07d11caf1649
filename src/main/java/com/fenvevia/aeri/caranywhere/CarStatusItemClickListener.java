/*
 * Turns a tap on a status list row into at most one message for the user. The row position picks
 * an entry in one of two state arrays on the shared CarStatus, and that entry's value picks a
 * string resource, which carStatus.getString resolves and carStatus.showMessage receives.
 * statusMode 2 reads extendedStates with the qin strings. Within that mode, layoutType 1 covers
 * rows 0 to 14, and any other layout covers rows 0 to 13 with a shifted string mapping. Any other
 * mode reads basicStates with the sirui strings for rows 0 to 13. The arrays are read at tap time,
 * and nothing here writes to CarStatus.
 */
package com.fenvevia.aeri.caranywhere;

import android.view.View;
import android.widget.AdapterView;

class CarStatusItemClickListener implements AdapterView.OnItemClickListener
{
    /**
     * The CarStatus whose arrays decide every message and whose getString and showMessage produce
     * it. Being final, it stays the same object for the listener's whole life.
     */
    final CarStatus carStatus;

    CarStatusItemClickListener(CarStatus carStatus)
    {
        this.carStatus = carStatus;
    }

    // Each item state is -1 (unknown), 0 or 1; the shown message depends on the item and its state.
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Only the exact value 2 selects extendedStates. Every other mode, including 0, 1 or a
        // negative value, falls through to the basicStates switch at the bottom.
        if (this.carStatus.statusMode == 2)
        {
            // layoutType 1 uses the 15-row mapping, where row n reads extendedStates[n] and shows
            // qin n or qin n_no with the same number. Any other layoutType uses the 14-row mapping
            // in the else branch.
            if (this.carStatus.layoutType == 1)
            {
                // Only position drives the choice; the tapped view and the id argument are not
                // consulted. In this layout extendedStates needs at least 15 entries, or a tap on
                // row 14 throws ArrayIndexOutOfBoundsException.
                switch (position)
                {
                // Row 0: state -1 shows nodata, 0 shows qin0 and 1 shows qin0_no. Any other
                // number, say 2, fails all three tests and shows nothing.
                case 0:
                    if (this.carStatus.extendedStates[0] == -1)
                    {
                        // getString resolves the resource through the CarStatus context, so the
                        // text follows that activity's current locale.
                        this.carStatus.showMessage(this.carStatus.getString(R.string.nodata));
                        // This break leaves the whole switch, not just the if block, so no later
                        // test runs for the same tap.
                        break;
                    }
                    if (this.carStatus.extendedStates[0] == 0)
                    {
                        this.carStatus.showMessage(this.carStatus.getString(R.string.qin0));
                        break;
                    }
                    if (this.carStatus.extendedStates[0] == 1)
                        this.carStatus.showMessage(this.carStatus.getString(R.string.qin0_no));
                    break;
                // Row 1 reads extendedStates[1]; a value of 0 resolves qin1 before showMessage
                // receives it.
                case 1:
                    if (this.carStatus.extendedStates[1] == -1)
                    {
                        this.carStatus.showMessage(this.carStatus.getString(R.string.nodata));
                        break;
                    }
                    if (this.carStatus.extendedStates[1] == 0)
                    {
                        this.carStatus.showMessage(this.carStatus.getString(R.string.qin1));
                        break;
                    }
                    if (this.carStatus.extendedStates[1] == 1)
                        this.carStatus.showMessage(this.carStatus.getString(R.string.qin1_no));
                    break;
                // Row 2 runs the same three-way test on extendedStates[2]: -1 gives nodata, 0
                // gives qin2 and 1 gives qin2_no.
                case 2:
                    if (this.carStatus.extendedStates[2] == -1)
                    {
                        this.carStatus.showMessage(this.carStatus.getString(R.string.nodata));
                        break;
                    }
                    if (this.carStatus.extendedStates[2] == 0)
                    {
                        this.carStatus.showMessage(this.carStatus.getString(R.string.qin2));
                        break;
                    }
                    if (this.carStatus.extendedStates[2] == 1)
                        this.carStatus.showMessage(this.carStatus.getString(R.string.qin2_no));
                    break;
                // Row 3 with extendedStates[3] equal to 1 fails the -1 and 0 tests, reaches the
                // third test, shows qin3_no and then breaks.
                case 3:
                    if (this.carStatus.extendedStates[3] == -1)
                    {
                        this.carStatus.showMessage(this.carStatus.getString(R.string.nodata));
                        break;
                    }
                    if (this.carStatus.extendedStates[3] == 0)
                    {
                        this.carStatus.showMessage(this.carStatus.getString(R.string.qin3));
                        break;
                    }
                    if (this.carStatus.extendedStates[3] == 1)
                        this.carStatus.showMessage(this.carStatus.getString(R.string.qin3_no));
                    break;
                // Row 4 uses index 4 both for the state and for the string pair qin4 and qin4_no.
                case 4:
                    if (this.carStatus.extendedStates[4] == -1)
                    {
                        this.carStatus.showMessage(this.carStatus.getString(R.string.nodata));
                        break;
                    }
                    if (this.carStatus.extendedStates[4] == 0)
                    {
                        this.carStatus.showMessage(this.carStatus.getString(R.string.qin4));
                        break;
                    }
                    if (this.carStatus.extendedStates[4] == 1)
                        this.carStatus.showMessage(this.carStatus.getString(R.string.qin4_no));
                    break;
                // Row 5: a state of -1 is tested first, so nodata is decided before the 0 and 1
                // cases are looked at.
                case 5:
                    if (this.carStatus.extendedStates[5] == -1)
                    {
                        this.carStatus.showMessage(this.carStatus.getString(R.string.nodata));
                        break;
                    }
                    if (this.carStatus.extendedStates[5] == 0)
                    {
                        this.carStatus.showMessage(this.carStatus.getString(R.string.qin5));
                        break;
                    }
                    if (this.carStatus.extendedStates[5] == 1)
                        this.carStatus.showMessage(this.carStatus.getString(R.string.qin5_no));
                    break;
                // Row 6: the -1, 0 and 1 tests cannot match together, so each tap shows at most
                // one message.
                case 6:
                    if (this.carStatus.extendedStates[6] == -1)
                    {
                        this.carStatus.showMessage(this.carStatus.getString(R.string.nodata));
                        break;
                    }
                    if (this.carStatus.extendedStates[6] == 0)
                    {
                        this.carStatus.showMessage(this.carStatus.getString(R.string.qin6));
                        break;
                    }
                    if (this.carStatus.extendedStates[6] == 1)
                        this.carStatus.showMessage(this.carStatus.getString(R.string.qin6_no));
                    break;
                // Row 7 reads extendedStates[7] as it stands when the tap arrives. A later change
                // to the array affects only the next tap.
                case 7:
                    if (this.carStatus.extendedStates[7] == -1)
                    {
                        this.carStatus.showMessage(this.carStatus.getString(R.string.nodata));
                        break;
                    }
                    if (this.carStatus.extendedStates[7] == 0)
                    {
                        this.carStatus.showMessage(this.carStatus.getString(R.string.qin7));
                        break;
                    }
                    if (this.carStatus.extendedStates[7] == 1)
                        this.carStatus.showMessage(this.carStatus.getString(R.string.qin7_no));
                    break;
                // Row 8 in this layout maps to qin8 and qin8_no. In the 14-row layout, row 8 shows
                // qin9 instead.
                case 8:
                    if (this.carStatus.extendedStates[8] == -1)
                    {
                        this.carStatus.showMessage(this.carStatus.getString(R.string.nodata));
                        break;
                    }
                    if (this.carStatus.extendedStates[8] == 0)
                    {
                        this.carStatus.showMessage(this.carStatus.getString(R.string.qin8));
                        break;
                    }
                    if (this.carStatus.extendedStates[8] == 1)
                        this.carStatus.showMessage(this.carStatus.getString(R.string.qin8_no));
                    break;
                // Row 9 pairs extendedStates[9] with qin9 and qin9_no. A state such as 5 gives no
                // message.
                case 9:
                    if (this.carStatus.extendedStates[9] == -1)
                    {
                        this.carStatus.showMessage(this.carStatus.getString(R.string.nodata));
                        break;
                    }
                    if (this.carStatus.extendedStates[9] == 0)
                    {
                        this.carStatus.showMessage(this.carStatus.getString(R.string.qin9));
                        break;
                    }
                    if (this.carStatus.extendedStates[9] == 1)
                        this.carStatus.showMessage(this.carStatus.getString(R.string.qin9_no));
                    break;
                // Row 10: state 0 shows qin10 and state 1 shows qin10_no.
                case 10:
                    if (this.carStatus.extendedStates[10] == -1)
                    {
                        this.carStatus.showMessage(this.carStatus.getString(R.string.nodata));
                        break;
                    }
                    if (this.carStatus.extendedStates[10] == 0)
                    {
                        this.carStatus.showMessage(this.carStatus.getString(R.string.qin10));
                        break;
                    }
                    if (this.carStatus.extendedStates[10] == 1)
                        this.carStatus.showMessage(this.carStatus.getString(R.string.qin10_no));
                    break;
                // Row 11 checks extendedStates[11] against -1, then 0, then 1, in that order.
                case 11:
                    if (this.carStatus.extendedStates[11] == -1)
                    {
                        this.carStatus.showMessage(this.carStatus.getString(R.string.nodata));
                        break;
                    }
                    if (this.carStatus.extendedStates[11] == 0)
                    {
                        this.carStatus.showMessage(this.carStatus.getString(R.string.qin11));
                        break;
                    }
                    if (this.carStatus.extendedStates[11] == 1)
                        this.carStatus.showMessage(this.carStatus.getString(R.string.qin11_no));
                    break;
                // Row 12 follows the same pattern, with qin12 for 0 and qin12_no for 1.
                case 12:
                    if (this.carStatus.extendedStates[12] == -1)
                    {
                        this.carStatus.showMessage(this.carStatus.getString(R.string.nodata));
                        break;
                    }
                    if (this.carStatus.extendedStates[12] == 0)
                    {
                        this.carStatus.showMessage(this.carStatus.getString(R.string.qin12));
                        break;
                    }
                    if (this.carStatus.extendedStates[12] == 1)
                        this.carStatus.showMessage(this.carStatus.getString(R.string.qin12_no));
                    break;
                // Row 13 reads index 13, the highest index the other two mappings also read.
                case 13:
                    if (this.carStatus.extendedStates[13] == -1)
                    {
                        this.carStatus.showMessage(this.carStatus.getString(R.string.nodata));
                        break;
                    }
                    if (this.carStatus.extendedStates[13] == 0)
                    {
                        this.carStatus.showMessage(this.carStatus.getString(R.string.qin13));
                        break;
                    }
                    if (this.carStatus.extendedStates[13] == 1)
                        this.carStatus.showMessage(this.carStatus.getString(R.string.qin13_no));
                    break;
                // Row 14 exists only in this layout and reads extendedStates[14]. With a 14-entry
                // array, a tap here throws instead of showing a message.
                case 14:
                    if (this.carStatus.extendedStates[14] == -1)
                    {
                        this.carStatus.showMessage(this.carStatus.getString(R.string.nodata));
                        break;
                    }
                    if (this.carStatus.extendedStates[14] == 0)
                    {
                        this.carStatus.showMessage(this.carStatus.getString(R.string.qin14));
                        break;
                    }
                    if (this.carStatus.extendedStates[14] == 1)
                        this.carStatus.showMessage(this.carStatus.getString(R.string.qin14_no));
                    break;
                // A position above 14 shows nothing.
                default:
                    break;
                }
            }
            else
            {
                // The 14-row layout. Rows 0 to 7 map straight to qin0 through qin7. Rows 8 to 13
                // still read extendedStates at the row's own index but show the string numbered
                // one higher. For example, row 10 with extendedStates[10] equal to 0 shows qin11.
                // qin8 and qin8_no are never shown from this layout.
                switch (position)
                {
                // Row 0 here gives exactly what row 0 of the 15-row layout gives: nodata, qin0 or
                // qin0_no.
                case 0:
                    if (this.carStatus.extendedStates[0] == -1)
                    {
                        this.carStatus.showMessage(this.carStatus.getString(R.string.nodata));
                        break;
                    }
                    if (this.carStatus.extendedStates[0] == 0)
                    {
                        this.carStatus.showMessage(this.carStatus.getString(R.string.qin0));
                        break;
                    }
                    if (this.carStatus.extendedStates[0] == 1)
                        this.carStatus.showMessage(this.carStatus.getString(R.string.qin0_no));
                    break;
                // Row 1: extendedStates[1] equal to 1 shows qin1_no.
                case 1:
                    if (this.carStatus.extendedStates[1] == -1)
                    {
                        this.carStatus.showMessage(this.carStatus.getString(R.string.nodata));
                        break;
                    }
                    if (this.carStatus.extendedStates[1] == 0)
                    {
                        this.carStatus.showMessage(this.carStatus.getString(R.string.qin1));
                        break;
                    }
                    if (this.carStatus.extendedStates[1] == 1)
                        this.carStatus.showMessage(this.carStatus.getString(R.string.qin1_no));
                    break;
                // Row 2: -1 shows nodata here as in every other branch.
                case 2:
                    if (this.carStatus.extendedStates[2] == -1)
                    {
                        this.carStatus.showMessage(this.carStatus.getString(R.string.nodata));
                        break;
                    }
                    if (this.carStatus.extendedStates[2] == 0)
                    {
                        this.carStatus.showMessage(this.carStatus.getString(R.string.qin2));
                        break;
                    }
                    if (this.carStatus.extendedStates[2] == 1)
                        this.carStatus.showMessage(this.carStatus.getString(R.string.qin2_no));
                    break;
                // Row 3 uses the same strings as in the 15-row layout.
                case 3:
                    if (this.carStatus.extendedStates[3] == -1)
                    {
                        this.carStatus.showMessage(this.carStatus.getString(R.string.nodata));
                        break;
                    }
                    if (this.carStatus.extendedStates[3] == 0)
                    {
                        this.carStatus.showMessage(this.carStatus.getString(R.string.qin3));
                        break;
                    }
                    if (this.carStatus.extendedStates[3] == 1)
                        this.carStatus.showMessage(this.carStatus.getString(R.string.qin3_no));
                    break;
                // Row 4 reads index 4 and shows qin4 or qin4_no.
                case 4:
                    if (this.carStatus.extendedStates[4] == -1)
                    {
                        this.carStatus.showMessage(this.carStatus.getString(R.string.nodata));
                        break;
                    }
                    if (this.carStatus.extendedStates[4] == 0)
                    {
                        this.carStatus.showMessage(this.carStatus.getString(R.string.qin4));
                        break;
                    }
                    if (this.carStatus.extendedStates[4] == 1)
                        this.carStatus.showMessage(this.carStatus.getString(R.string.qin4_no));
                    break;
                // Row 5: state 0 gives qin5 and state 1 gives qin5_no.
                case 5:
                    if (this.carStatus.extendedStates[5] == -1)
                    {
                        this.carStatus.showMessage(this.carStatus.getString(R.string.nodata));
                        break;
                    }
                    if (this.carStatus.extendedStates[5] == 0)
                    {
                        this.carStatus.showMessage(this.carStatus.getString(R.string.qin5));
                        break;
                    }
                    if (this.carStatus.extendedStates[5] == 1)
                        this.carStatus.showMessage(this.carStatus.getString(R.string.qin5_no));
                    break;
                // Row 6: state 1 gives qin6_no.
                case 6:
                    if (this.carStatus.extendedStates[6] == -1)
                    {
                        this.carStatus.showMessage(this.carStatus.getString(R.string.nodata));
                        break;
                    }
                    if (this.carStatus.extendedStates[6] == 0)
                    {
                        this.carStatus.showMessage(this.carStatus.getString(R.string.qin6));
                        break;
                    }
                    if (this.carStatus.extendedStates[6] == 1)
                        this.carStatus.showMessage(this.carStatus.getString(R.string.qin6_no));
                    break;
                // Row 7 is the last row in this layout whose string number equals its position.
                case 7:
                    if (this.carStatus.extendedStates[7] == -1)
                    {
                        this.carStatus.showMessage(this.carStatus.getString(R.string.nodata));
                        break;
                    }
                    if (this.carStatus.extendedStates[7] == 0)
                    {
                        this.carStatus.showMessage(this.carStatus.getString(R.string.qin7));
                        break;
                    }
                    if (this.carStatus.extendedStates[7] == 1)
                        this.carStatus.showMessage(this.carStatus.getString(R.string.qin7_no));
                    break;
                // Row 8 reads extendedStates[8] but shows qin9 for 0 and qin9_no for 1.
                case 8:
                    if (this.carStatus.extendedStates[8] == -1)
                    {
                        this.carStatus.showMessage(this.carStatus.getString(R.string.nodata));
                        break;
                    }
                    if (this.carStatus.extendedStates[8] == 0)
                    {
                        this.carStatus.showMessage(this.carStatus.getString(R.string.qin9));
                        break;
                    }
                    if (this.carStatus.extendedStates[8] == 1)
                        this.carStatus.showMessage(this.carStatus.getString(R.string.qin9_no));
                    break;
                // Row 9 reads index 9 and shows qin10 or qin10_no, one string number above the
                // row.
                case 9:
                    if (this.carStatus.extendedStates[9] == -1)
                    {
                        this.carStatus.showMessage(this.carStatus.getString(R.string.nodata));
                        break;
                    }
                    if (this.carStatus.extendedStates[9] == 0)
                    {
                        this.carStatus.showMessage(this.carStatus.getString(R.string.qin10));
                        break;
                    }
                    if (this.carStatus.extendedStates[9] == 1)
                        this.carStatus.showMessage(this.carStatus.getString(R.string.qin10_no));
                    break;
                // Row 10: extendedStates[10] equal to 1 shows qin11_no.
                case 10:
                    if (this.carStatus.extendedStates[10] == -1)
                    {
                        this.carStatus.showMessage(this.carStatus.getString(R.string.nodata));
                        break;
                    }
                    if (this.carStatus.extendedStates[10] == 0)
                    {
                        this.carStatus.showMessage(this.carStatus.getString(R.string.qin11));
                        break;
                    }
                    if (this.carStatus.extendedStates[10] == 1)
                        this.carStatus.showMessage(this.carStatus.getString(R.string.qin11_no));
                    break;
                // Row 11 shows qin12 or qin12_no, chosen by extendedStates[11].
                case 11:
                    if (this.carStatus.extendedStates[11] == -1)
                    {
                        this.carStatus.showMessage(this.carStatus.getString(R.string.nodata));
                        break;
                    }
                    if (this.carStatus.extendedStates[11] == 0)
                    {
                        this.carStatus.showMessage(this.carStatus.getString(R.string.qin12));
                        break;
                    }
                    if (this.carStatus.extendedStates[11] == 1)
                        this.carStatus.showMessage(this.carStatus.getString(R.string.qin12_no));
                    break;
                // Row 12 shows qin13 or qin13_no, chosen by extendedStates[12].
                case 12:
                    if (this.carStatus.extendedStates[12] == -1)
                    {
                        this.carStatus.showMessage(this.carStatus.getString(R.string.nodata));
                        break;
                    }
                    if (this.carStatus.extendedStates[12] == 0)
                    {
                        this.carStatus.showMessage(this.carStatus.getString(R.string.qin13));
                        break;
                    }
                    if (this.carStatus.extendedStates[12] == 1)
                        this.carStatus.showMessage(this.carStatus.getString(R.string.qin13_no));
                    break;
                // Row 13 is the last row here and shows qin14 or qin14_no from extendedStates[13].
                // In this layout extendedStates therefore needs only 14 entries.
                case 13:
                    if (this.carStatus.extendedStates[13] == -1)
                    {
                        this.carStatus.showMessage(this.carStatus.getString(R.string.nodata));
                        break;
                    }
                    if (this.carStatus.extendedStates[13] == 0)
                    {
                        this.carStatus.showMessage(this.carStatus.getString(R.string.qin14));
                        break;
                    }
                    if (this.carStatus.extendedStates[13] == 1)
                        this.carStatus.showMessage(this.carStatus.getString(R.string.qin14_no));
                    break;
                // A tap on row 14 or beyond does nothing in this layout.
                default:
                    break;
                }
            }
        }
        else
        {
            // Reached for any statusMode other than 2; layoutType is not consulted. Row n reads
            // basicStates[n] and shows sirui n or sirui n_no, so basicStates needs at least 14
            // entries.
            switch (position)
            {
            // Row 0 in basic mode: -1 shows nodata, 0 shows sirui0 and 1 shows sirui0_no.
            case 0:
                if (this.carStatus.basicStates[0] == -1)
                {
                    this.carStatus.showMessage(this.carStatus.getString(R.string.nodata));
                    break;
                }
                if (this.carStatus.basicStates[0] == 0)
                {
                    this.carStatus.showMessage(this.carStatus.getString(R.string.sirui0));
                    break;
                }
                if (this.carStatus.basicStates[0] == 1)
                    this.carStatus.showMessage(this.carStatus.getString(R.string.sirui0_no));
                break;
            // Row 1 reads basicStates[1]. extendedStates plays no part in this mode.
            case 1:
                if (this.carStatus.basicStates[1] == -1)
                {
                    this.carStatus.showMessage(this.carStatus.getString(R.string.nodata));
                    break;
                }
                if (this.carStatus.basicStates[1] == 0)
                {
                    this.carStatus.showMessage(this.carStatus.getString(R.string.sirui1));
                    break;
                }
                if (this.carStatus.basicStates[1] == 1)
                    this.carStatus.showMessage(this.carStatus.getString(R.string.sirui1_no));
                break;
            // Row 2: a state of 1 shows sirui2_no.
            case 2:
                if (this.carStatus.basicStates[2] == -1)
                {
                    this.carStatus.showMessage(this.carStatus.getString(R.string.nodata));
                    break;
                }
                if (this.carStatus.basicStates[2] == 0)
                {
                    this.carStatus.showMessage(this.carStatus.getString(R.string.sirui2));
                    break;
                }
                if (this.carStatus.basicStates[2] == 1)
                    this.carStatus.showMessage(this.carStatus.getString(R.string.sirui2_no));
                break;
            // Row 3: a state of 0 shows sirui3.
            case 3:
                if (this.carStatus.basicStates[3] == -1)
                {
                    this.carStatus.showMessage(this.carStatus.getString(R.string.nodata));
                    break;
                }
                if (this.carStatus.basicStates[3] == 0)
                {
                    this.carStatus.showMessage(this.carStatus.getString(R.string.sirui3));
                    break;
                }
                if (this.carStatus.basicStates[3] == 1)
                    this.carStatus.showMessage(this.carStatus.getString(R.string.sirui3_no));
                break;
            // Row 4: any state outside -1, 0 and 1 shows nothing.
            case 4:
                if (this.carStatus.basicStates[4] == -1)
                {
                    this.carStatus.showMessage(this.carStatus.getString(R.string.nodata));
                    break;
                }
                if (this.carStatus.basicStates[4] == 0)
                {
                    this.carStatus.showMessage(this.carStatus.getString(R.string.sirui4));
                    break;
                }
                if (this.carStatus.basicStates[4] == 1)
                    this.carStatus.showMessage(this.carStatus.getString(R.string.sirui4_no));
                break;
            // Row 5 uses sirui5 and sirui5_no.
            case 5:
                if (this.carStatus.basicStates[5] == -1)
                {
                    this.carStatus.showMessage(this.carStatus.getString(R.string.nodata));
                    break;
                }
                if (this.carStatus.basicStates[5] == 0)
                {
                    this.carStatus.showMessage(this.carStatus.getString(R.string.sirui5));
                    break;
                }
                if (this.carStatus.basicStates[5] == 1)
                    this.carStatus.showMessage(this.carStatus.getString(R.string.sirui5_no));
                break;
            // Row 6 has the same shape as row 6 in the extended modes, but with sirui strings.
            case 6:
                if (this.carStatus.basicStates[6] == -1)
                {
                    this.carStatus.showMessage(this.carStatus.getString(R.string.nodata));
                    break;
                }
                if (this.carStatus.basicStates[6] == 0)
                {
                    this.carStatus.showMessage(this.carStatus.getString(R.string.sirui6));
                    break;
                }
                if (this.carStatus.basicStates[6] == 1)
                    this.carStatus.showMessage(this.carStatus.getString(R.string.sirui6_no));
                break;
            // Row 7: the tests run -1, 0, 1 in that order, and the first match breaks out.
            case 7:
                if (this.carStatus.basicStates[7] == -1)
                {
                    this.carStatus.showMessage(this.carStatus.getString(R.string.nodata));
                    break;
                }
                if (this.carStatus.basicStates[7] == 0)
                {
                    this.carStatus.showMessage(this.carStatus.getString(R.string.sirui7));
                    break;
                }
                if (this.carStatus.basicStates[7] == 1)
                    this.carStatus.showMessage(this.carStatus.getString(R.string.sirui7_no));
                break;
            // Row 8 keeps its own number here: basicStates[8] gives sirui8 or sirui8_no, with no
            // shift like the 14-row extended layout.
            case 8:
                if (this.carStatus.basicStates[8] == -1)
                {
                    this.carStatus.showMessage(this.carStatus.getString(R.string.nodata));
                    break;
                }
                if (this.carStatus.basicStates[8] == 0)
                {
                    this.carStatus.showMessage(this.carStatus.getString(R.string.sirui8));
                    break;
                }
                if (this.carStatus.basicStates[8] == 1)
                    this.carStatus.showMessage(this.carStatus.getString(R.string.sirui8_no));
                break;
            // Row 9 shows sirui9 or sirui9_no.
            case 9:
                if (this.carStatus.basicStates[9] == -1)
                {
                    this.carStatus.showMessage(this.carStatus.getString(R.string.nodata));
                    break;
                }
                if (this.carStatus.basicStates[9] == 0)
                {
                    this.carStatus.showMessage(this.carStatus.getString(R.string.sirui9));
                    break;
                }
                if (this.carStatus.basicStates[9] == 1)
                    this.carStatus.showMessage(this.carStatus.getString(R.string.sirui9_no));
                break;
            // Row 10: basicStates[10] equal to -1 shows nodata.
            case 10:
                if (this.carStatus.basicStates[10] == -1)
                {
                    this.carStatus.showMessage(this.carStatus.getString(R.string.nodata));
                    break;
                }
                if (this.carStatus.basicStates[10] == 0)
                {
                    this.carStatus.showMessage(this.carStatus.getString(R.string.sirui10));
                    break;
                }
                if (this.carStatus.basicStates[10] == 1)
                    this.carStatus.showMessage(this.carStatus.getString(R.string.sirui10_no));
                break;
            // Row 11 shows sirui11 for state 0.
            case 11:
                if (this.carStatus.basicStates[11] == -1)
                {
                    this.carStatus.showMessage(this.carStatus.getString(R.string.nodata));
                    break;
                }
                if (this.carStatus.basicStates[11] == 0)
                {
                    this.carStatus.showMessage(this.carStatus.getString(R.string.sirui11));
                    break;
                }
                if (this.carStatus.basicStates[11] == 1)
                    this.carStatus.showMessage(this.carStatus.getString(R.string.sirui11_no));
                break;
            // Row 12 shows sirui12_no for state 1.
            case 12:
                if (this.carStatus.basicStates[12] == -1)
                {
                    this.carStatus.showMessage(this.carStatus.getString(R.string.nodata));
                    break;
                }
                if (this.carStatus.basicStates[12] == 0)
                {
                    this.carStatus.showMessage(this.carStatus.getString(R.string.sirui12));
                    break;
                }
                if (this.carStatus.basicStates[12] == 1)
                    this.carStatus.showMessage(this.carStatus.getString(R.string.sirui12_no));
                break;
            // Row 13 is the last basic row and reads basicStates[13].
            case 13:
                if (this.carStatus.basicStates[13] == -1)
                {
                    this.carStatus.showMessage(this.carStatus.getString(R.string.nodata));
                    break;
                }
                if (this.carStatus.basicStates[13] == 0)
                {
                    this.carStatus.showMessage(this.carStatus.getString(R.string.sirui13));
                    break;
                }
                if (this.carStatus.basicStates[13] == 1)
                    this.carStatus.showMessage(this.carStatus.getString(R.string.sirui13_no));
                break;
            // Row 14 and beyond show nothing in basic mode, even though the 15-row extended layout
            // has a row 14.
            default:
                break;
            }
        }
    }
}
