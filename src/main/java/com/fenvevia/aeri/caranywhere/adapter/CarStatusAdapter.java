/*
 * Turns one snapshot of car state into the rows of a list: climate mode, air options, fan speed,
 * and in some layouts wind level, temperature and door lock. The row set is chosen by comparing
 * the model string with two fixed literals, and otherwise by whether variant equals 1. getCount
 * and getView must agree on it, and each layout puts an exit button on its last position with
 * status rows above it. updateData replaces the whole snapshot and calls notifyDataSetChanged, so
 * the list asks for the count and rows again. Each exit button opens a confirm dialog; OK clears
 * static AppConfig flags, starts LoginActivity and finishes the host Activity.
 */
package com.fenvevia.aeri.caranywhere.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvevia.aeri.caranywhere.AppConfig;
import com.fenvevia.aeri.caranywhere.LoginActivity;
import com.fenvevia.aeri.caranywhere.R;

/**
 * A list adapter with no backing collection. Row content is picked by position alone, and the
 * fields below are read each time a row is built.
 */
public class CarStatusAdapter extends BaseAdapter 
{	
	/**
	 * Used for inflating rows and building dialogs. The confirm listeners also cast it to Activity
	 * to call finish, so it must be an Activity for the exit path to work.
	 */
	Context context = null;
	private LayoutInflater inflater;
	/**
	 * A value of 0 shows the dual-temperature text on the mode row and 1 shows single-temperature.
	 * Any other value leaves the value text as the layout inflated it.
	 */
	private int modeState;
	private Boolean powerOn = false;
	private String label = "";
	private int tempMode;
	/**
	 * Filled from the ecoMode argument. Zero shows the off text on the air row at position 4, and
	 * any nonzero value shows on.
	 */
	private int lowMode = 0;
	/**
	 * Boxed flag read by the air conditioner row. It is unboxed in an if test, so it needs a
	 * non-null value before that row is built.
	 */
	private Boolean switchOn;
	private String name = null;
	/**
	 * Wind level rows map 0, 1 and 2 to low, mid and high. Any other value leaves the text unset.
	 */
	private int windLevel;
	/**
	 * Fan speed rows map 0 to 3 to min, mid1, mid2 and max. Other values leave the text unset.
	 */
	private int speedLevel;
	/**
	 * A coded temperature: 0, 1 and 0x11 are special cases, and other values are shown as the
	 * value plus 16 degrees.
	 */
	private int temperature;
	/**
	 * Only consulted when model matches neither fixed literal. A value of 1 adds a wind level row,
	 * which gives 14 rows instead of 13 and shifts each later row down by one.
	 */
	private int variant;
	/**
	 * Read inverted by the door row: false shows the e6_on image and true shows e6_off.
	 */
	private boolean lockOn;
	/**
	 * Filled from the constructor's mode argument. Any nonzero value shows dual-temperature on the
	 * position 5 row, and zero shows single.
	 */
	private int sideMode;
	/**
	 * Compared with equals in getCount and getView, so it must be non-null before the list first
	 * asks for rows.
	 */
	private String model;
	private int spare = 0;
	
	/**
	 * Stores the snapshot with some renames: mode becomes sideMode, atcMode becomes tempMode,
	 * ecoMode becomes lowMode, acSwitch becomes switchOn, and carModel becomes name. It does not
	 * touch the list yet; the view it is set on calls getCount and getView later.
	 */
	public CarStatusAdapter(Context context, int mode, int modeState, Boolean powerOn, String spare, String label, int atcMode, int ecoMode, Boolean acSwitch, String carModel, 
			int windLevel, int speedLevel, int temperature, boolean lockOn, String model, int variant, int spare1, int spare2) 
	{
	   // A single inflater is taken from the context here and reused for every row getView builds.
	   inflater = LayoutInflater.from(context);
	   this.context = context;
	   this.modeState = modeState;
	   this.powerOn = powerOn;
	   this.label = label;
	   tempMode = atcMode;
	   lowMode = ecoMode;
	   switchOn = acSwitch;
	   name = carModel;
	   this.windLevel = windLevel;
	   this.speedLevel = speedLevel;
	   this.temperature = temperature;
	   this.lockOn = lockOn;
	   this.sideMode = mode;
	   this.model = model;
	   this.variant = variant;
	}
	
	/**
	 * Each count includes the exit button row, so the last index always belongs to that button.
	 * For example, the first literal gives 11, which is status rows 0 to 9 plus the button at 10.
	 */
	@Override
	public int getCount() {
		// The model string is checked first, so variant has no effect for either literal model.
		if(model.equals("e6\u5148\u884c\u8005"))
		{
			return 11;
		} 
		else if(model.equals("\u601d\u9510"))
		{
			return 12;
		}
		
		// Any model other than the two literals falls through to here. Variant 1 gives 13 status
		// rows plus the button, and any other variant gives 12 plus the button.
		if(variant == 1)
		{
			return 14;
		} else {
			return 13;
		}
	}
	 
	/**
	 * No item objects exist, so the position itself, boxed, serves as the item.
	 */
	@Override
	public Object getItem(int position) 
	{
		return position;
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}
	
	/**
	 * Every row reports itself as enabled, the status rows included. Only the exit row gets its
	 * own click listener in this class.
	 */
	@Override
	public boolean isEnabled(int position) 
	{
	  // Return false in case you don't what to handle clicks
	    return true;
	}
	
	/**
	 * Builds a new view on every call, because convertView is always replaced by a fresh
	 * inflation. The holder objects exist only for the length of that call. The model and variant
	 * checks here must match the ones in getCount, or the exit row lands on an index the list
	 * never asks for.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) 
	{
	    ViewHolder holder = null;
	    ButtonViewHolder btnholder = null;
	    // First literal layout: 10 status rows at positions 0 to 9, and the exit button at
	    // position 10.
	    if(model.equals("e6\u5148\u884c\u8005"))
	    {
		    // Position 10 is the last index when getCount returns 11, so it gets the button layout
		    // instead of a status row.
		    if(position == 10)
		    {
		    	// Inflated with a null parent, so layout parameters from the list are not applied
		    	// to the root.
		    	convertView = inflater.inflate(R.layout.controls_exit_layout, null);
	          
		    	Button button = (Button) convertView.findViewById(R.id.button);
		    	// This layout's button uses the logout dialog, which also clears
		    	// AppConfig.isDataLoaded on confirm.
		    	button.setOnClickListener(new LogoutDialogClickListener());         
			    // The outer test already fixed position at 10, so only the case 10 branch can run
			    // here.
			    switch(position)
			    {
			    case 10:
			    	button.setText(R.string.quit);
			    	break;
			    default:
			    	break;
			    }
		    }
		    else
		    {
		    	// Every status row shares one layout. Each case sets a title and an image, and
		    	// some also set a value text.
		    	convertView = inflater.inflate(R.layout.car_status_item_layout, null);
		    	holder = new ViewHolder();
		        holder.title = (TextView) convertView.findViewById(R.id.item_title);
		        
		        holder.value = (TextView) convertView.findViewById(R.id.item_value);
		        
		        holder.image = (ImageView) convertView.findViewById(R.id.status);
		        
		        holder.status = (ImageView) convertView.findViewById(R.id.status_image);
		        
		        holder.title2 = (TextView) convertView.findViewById(R.id.item_title2);
		        
		        // Positions here run from 0 to 9. The default branch leaves the row as the layout
		        // inflated it.
		        switch(position)
		        {
		            case 0:
		            {
		            	holder.title.setText(R.string.status_mode);
		            	// Values of modeState other than 0 or 1 fall through both tests and leave
		            	// the value text unset.
		            	if(modeState == 0)
		            	{
		            		holder.value.setText(R.string.caranywhere_dual_temp);
		            	}
		            	else if(modeState == 1)
		            	{
		            		holder.value.setText(R.string.caranywhere_single_temp);
		            	}
		            	holder.image.setImageResource(R.drawable.right_arrow);
		            }
		        	break;
	
		            case 1:
		            {
		                holder.title.setText(R.string.title_oxygen_cleaning);
		                holder.image.setImageResource(R.drawable.right_arrow);
		            }
		        	break;
		            
		            case 2:
		            {
		                holder.title.setText(R.string.title_art_ionizer);
		                holder.image.setImageResource(R.drawable.right_arrow);
		            }
		        	break;
		        	
		            case 3:
		            {
		                holder.title.setText(R.string.title_seatwarmer);
		                holder.image.setImageResource(R.drawable.right_arrow);
		            }
		            break;
		           
		            case 4:  
		            { 
		            	holder.title.setText(R.string.e6_air_tfi);
		            	holder.image.setImageResource(R.drawable.right_arrow);
		            	// Any nonzero lowMode counts as on; for example, both 1 and 2 show the on
		            	// text.
		            	if(lowMode ==0x00)
		            	{
		            		holder.value.setText(R.string.caranywhere_off);
		            	}
		            	else 
		            	{
		            		holder.value.setText(R.string.caranywhere_on);
		            	}
		            }
		        	break;
		            
		            case 5: 
		            {
		            	holder.title.setText(R.string.e6_air_mode_title);
		            	holder.image.setImageResource(R.drawable.right_arrow);
		            	
		            	// Only zero counts as single; any nonzero sideMode shows dual.
		            	if(sideMode != 0)
		            	{
		            		holder.value.setText(R.string.caranywhere_dual_temp);
		            	}
		            	else
		            	{
		            		holder.value.setText(R.string.caranywhere_single_temp);
		            	}
		            
		            }            
		        	break;
		            
		            case 6:{//Air Conditioner
		                holder.title.setText(R.string.title_air_conditioner);
		                // This row shows no value text. The on or off state appears only through
		                // the image.
		                if(switchOn)
		                {
		                	holder.image.setImageResource(R.drawable.e6_on);
		                }
		                else
		                {
		                	holder.image.setImageResource(R.drawable.e6_off);
		                }
		                
		            }
		        	break;
		            
		            case 7:
		            {
		            	holder.title.setText(R.string.caranywhere_fan_speed);
		            	// For example, speedLevel 2 shows mid2, while 4 hits the default branch
		            	// and leaves the value blank.
		            	switch(speedLevel)
		            	{
			            	case 0x0:
			            	{
			            		holder.value.setText(R.string.caranywhere_min);
			            	}
		            		break;
		            		
			            	case 0x01:
			            	{
			            		holder.value.setText(R.string.caranywhere_mid1);
			            	}
			            	break;
			            	
			            	case 0x02:
			            	{
			            		holder.value.setText(R.string.caranywhere_mid2);
			            	}
			            	break;
			            	
			            	case 0x03:
			            	{
			            		holder.value.setText(R.string.caranywhere_max);
			            	}
		            		break;
			            	
			            	default:
			            		break;
		            	}
		            	
		            	holder.image.setImageResource(R.drawable.right_arrow);
		            }		            
		        	break;
		        	
		            // In this layout the loss location row sits directly after fan speed, because
		            // there is no wind or temperature row.
		            case 8:
		            {
		                holder.title.setText(R.string.title_loss_location);
		                holder.image.setImageResource(R.drawable.right_arrow); 
		            }
		            break;
	
		            case 9:{//Status
		                holder.title.setText(R.string.title_get_status);
		                holder.image.setImageResource(R.drawable.right_arrow);
		            }
		        	break;
		        	
		            default:
		            	break;
		        }
		     }
	    }
	    else if(model.equals("\u601d\u9510"))
	    {
		    // Index 11 is the last index when getCount returns 12.
		    if(position == 11)
		    {
		    	convertView = inflater.inflate(R.layout.controls_exit_layout, null);
				Log.v("tag", "positon " + position + " convertView is null, new: " + convertView);
				//右侧按钮布局
				btnholder = new ButtonViewHolder();
				btnholder.button = (Button) convertView.findViewById(R.id.button);
				//为按钮绑定一个监听器
				btnholder.button.setOnClickListener(new ResetDialogClickListener());
				switch(position)
				{
					case 11:
						btnholder.button.setText(R.string.quit);
						break;
					default:
						break;
				}
		    }
		    else
		    {	
		    	convertView = inflater.inflate(R.layout.car_status_item_layout, null);
		        
				Log.v("tag", "positon " + position + " convertView is null, new: " + convertView);
				holder = new ViewHolder();
		        holder.title = (TextView) convertView.findViewById(R.id.item_title);
		        
		        holder.value = (TextView) convertView.findViewById(R.id.item_value);
		        
		        holder.image = (ImageView) convertView.findViewById(R.id.status);
		        holder.status = (ImageView) convertView.findViewById(R.id.status_image);
		        holder.title2 = (TextView) convertView.findViewById(R.id.item_title2);
		        
		        // Positions 0 to 7 match the first layout. The wind row at 8 pushes loss location
		        // to 9 and get status to 10.
		        switch(position)
		        {
		            case 0:
		            {
		            	holder.title.setText(R.string.status_mode);
		            	if(modeState == 0)
		            	{
		            		holder.value.setText(R.string.caranywhere_dual_temp);
		            	}
		            	else if(modeState == 1)
		            	{
		            		holder.value.setText(R.string.caranywhere_single_temp);
		            	}
		            	holder.image.setImageResource(R.drawable.right_arrow);
		            }
		        	break;
	
		            case 1:
		            {
		                holder.title.setText(R.string.title_oxygen_cleaning);
		                holder.image.setImageResource(R.drawable.right_arrow);
		            }
		        	break;
		            
		            case 2:
		            {
		                holder.title.setText(R.string.title_art_ionizer);
		                holder.image.setImageResource(R.drawable.right_arrow);
		            }
		        	break;
		        	
		            case 3:
		            {
		                holder.title.setText(R.string.title_seatwarmer);
		                holder.image.setImageResource(R.drawable.right_arrow);
		            }
		            break;
		     
		            case 4:
		            { 
		            	holder.title.setText(R.string.e6_air_tfi);
		            	holder.image.setImageResource(R.drawable.right_arrow);
		            	if(lowMode ==0x00)
		            	{
		            		holder.value.setText(R.string.caranywhere_off);
		            	}
		            	else 
		            	{
		            		holder.value.setText(R.string.caranywhere_on);
		            	}
		            }
		        	break;
		            case 5: 
		            {
		            	holder.title.setText(R.string.e6_air_mode_title);
		            	holder.image.setImageResource(R.drawable.right_arrow);
		            	
		            	if(sideMode != 0)
		            	{
		            		holder.value.setText(R.string.caranywhere_dual_temp);
		            	}
		            	else
		            	{
		            		holder.value.setText(R.string.caranywhere_single_temp);
		            	}
		            
		            }            
		        	break;
		            
		            case 6://Air Conditioner
		            {
		                holder.title.setText(R.string.title_air_conditioner);
		                if(switchOn)
		                {
		                holder.image.setImageResource(R.drawable.e6_on);
		                }
		                else
		                {
		                holder.image.setImageResource(R.drawable.e6_off);
		                }
		            }
		        	break;
		            
		            case 7:
		            {
		            	holder.title.setText(R.string.caranywhere_fan_speed);
		            	switch(speedLevel)
		            	{
			            	case 0x0:
			            	{
			            		holder.value.setText(R.string.caranywhere_min);
			            	}
		            		break;
		            		
			            	case 0x01:
			            	{
			            		holder.value.setText(R.string.caranywhere_mid1);
			            	}
			            	break;
			            	
			            	case 0x02:
			            	{
			            		holder.value.setText(R.string.caranywhere_mid2);
			            	}
			            	break;
			            	
			            	case 0x03:
			            	{
			            		holder.value.setText(R.string.caranywhere_max);
			            	}
		            		break;
			            	
			            	default:
			            		break;
		            	}
		            	
		            	holder.image.setImageResource(R.drawable.right_arrow);
		            }		            
		        	break;
		        	
		            case 8:
		            {
		            	holder.title.setText(R.string.title_wind_level);
		            	// For example, windLevel 1 shows the mid text. The row uses its own arrow
		            	// drawable, unlike the other rows.
		            	switch(windLevel)
		            	{
			            	case 0:
			            		holder.value.setText(R.string.wind_level_low);
			            		break;
			            	case 1:
			            		holder.value.setText(R.string.wind_level_mid);
			            		break;
			            	case 2:
			            		holder.value.setText(R.string.wind_level_high);
			            		break;
			            	default:
			            		break;
		            	}
		            	
		            	holder.image.setImageResource(R.drawable.right_arrow_wind);
		            }
		            break;
		            
		            case 9:
		            {
		                holder.title.setText(R.string.title_loss_location);
		                holder.image.setImageResource(R.drawable.right_arrow); 
		            }
		            break;
	
		            case 10:
		            {
		                holder.title.setText(R.string.title_get_status);
		                holder.image.setImageResource(R.drawable.right_arrow);
		            }
		        	break;
		        	
		            default:
		            	break;
		        }
		    }
	    }
	    else
	    {
	    	// ctrlID is always getCount minus 1 for this branch: 13 when variant is 1 (14 rows),
	    	// otherwise 12 (13 rows).
	    	int ctrlID;
 
		    if(variant == 1)
		    {
		    	ctrlID = 13;
		    }
		    else
		    {
		    	ctrlID = 12;
		    }
		    
		    
		    if(position == ctrlID)
		    {
		    	convertView = inflater.inflate(R.layout.controls_exit_layout, null);
		    	Log.v("tag", "positon " + position + " convertView is null, new: " + convertView);
	          
		    	btnholder = new ButtonViewHolder();
		    	btnholder.button = (Button) convertView.findViewById(R.id.button);
		    	// Rows for any other model use the exit dialog, which clears the same flags as the
		    	// logout dialog.
		    	btnholder.button.setOnClickListener(new ExitDialogClickListener());
		                        
			    // This check repeats the enclosing test, so it always passes and the button always
			    // gets the quit text.
			    if(position == ctrlID)
	            {
	            	btnholder.button.setText(R.string.quit);
	            }
		    }
		    else  
		    {	
		    	convertView = inflater.inflate(R.layout.car_status_item_layout, null);
				Log.v("tag", "positon " + position + " convertView is null, new: " + convertView);
				holder = new ViewHolder();
		        holder.title = (TextView) convertView.findViewById(R.id.item_title);
		        
		        holder.value = (TextView) convertView.findViewById(R.id.item_value);
		        
		        holder.image = (ImageView) convertView.findViewById(R.id.status);
		        
		        holder.status = (ImageView) convertView.findViewById(R.id.status_image);
		        
		        holder.title2 = (TextView) convertView.findViewById(R.id.item_title2);
		        
		        
		        // With variant 1 the order is wind 8, temperature 9, door 10, loss location 11 and
		        // get status 12. Without it there is no wind row, and each of those rows moves up
		        // by one.
		        if(variant == 1)
		        {
		        
			        switch(position)
			        {
			            case 0:
			            {
			            	holder.title.setText(R.string.status_mode);
			            	if(modeState == 0)
			            	{
			            		holder.value.setText(R.string.caranywhere_dual_temp);
			            	}
			            	else if(modeState == 1)
			            	{
			            		holder.value.setText(R.string.caranywhere_single_temp);
			            	}
			            	holder.image.setImageResource(R.drawable.right_arrow);
			            }
			        	break;
		
			            case 1:
			            {
			                holder.title.setText(R.string.title_oxygen_cleaning);
			                holder.image.setImageResource(R.drawable.right_arrow);
			            }
			        	break;
			            
			            case 2:
			            {
			                holder.title.setText(R.string.title_art_ionizer);
			                holder.image.setImageResource(R.drawable.right_arrow);
			            }
			        	break;
			        	
			            case 3:
			            {
			                holder.title.setText(R.string.title_seatwarmer);
			                holder.image.setImageResource(R.drawable.right_arrow);
			            }
			            break;
			           
			            case 4:  
			            { 
			            	holder.title.setText(R.string.e6_air_tfi);
			            	holder.image.setImageResource(R.drawable.right_arrow);
			            	if(lowMode ==0x00)
			            	{
			            		holder.value.setText(R.string.caranywhere_off);
			            	}
			            	else 
			            	{
			            		holder.value.setText(R.string.caranywhere_on);
			            	}
			            }
			        	break;
			            
			            case 5: 
			            {
			            	holder.title.setText(R.string.e6_air_mode_title);
			            	holder.image.setImageResource(R.drawable.right_arrow);
			            	
			            	if(sideMode != 0)
			            	{
			            		holder.value.setText(R.string.caranywhere_dual_temp);
			            	}
			            	else
			            	{
			            		holder.value.setText(R.string.caranywhere_single_temp);
			            	}
			            
			            }            
			        	break;
			            
			            case 6://Air Conditioner
			            {
			            	holder.title.setText(R.string.title_air_conditioner);
			                if(switchOn)
			                {
			                holder.image.setImageResource(R.drawable.e6_on);
			                }
			                else
			                {
			                holder.image.setImageResource(R.drawable.e6_off);
			                }
			            	
			            }
			        	break;
			            
			            case 7:
			            {
			            	holder.title.setText(R.string.caranywhere_fan_speed);
			            	switch(speedLevel)
			            	{
				            	case 0x0:
				            	{
				            		holder.value.setText(R.string.caranywhere_min);
				            	}
			            		break;
			            		
				            	case 0x01:
				            	{
				            		holder.value.setText(R.string.caranywhere_mid1);
				            	}
				            	break;
				            	
				            	case 0x02:
				            	{
				            		holder.value.setText(R.string.caranywhere_mid2);
				            	}
				            	break;
				            	
				            	case 0x03:
				            	{
				            		holder.value.setText(R.string.caranywhere_max);
				            	}
			            		break;
				            	
				            	default:
				            		break;
			            	}
			            	
			            	holder.image.setImageResource(R.drawable.right_arrow);
			            }		            
			        	break;
			        	
			            case 8:
			            {
			            	holder.title.setText(R.string.title_wind_level);
			            	switch(windLevel)
			            	{
				            	case 0:
				            		holder.value.setText(R.string.wind_level_low);
				            		break;
				            	case 1:
				            		holder.value.setText(R.string.wind_level_mid);
				            		break;
				            	case 2:
				            		holder.value.setText(R.string.wind_level_high);
				            		break;
				            	default:
				            		break;
			            	}
			            	
			            	holder.image.setImageResource(R.drawable.right_arrow_wind);
			            }
			            break;
			            
			            case 9:
			            {
				            holder.title.setText(R.string.title_temperature);
				            // Zero shows the title_lo string resource, 1 shows a literal LO, and
				            // 0x11 (17) shows HI. Every other value goes to the default branch.
				            switch(temperature)
				        	{
				                case 0:
				                	holder.value.setText(R.string.title_lo);
				                	break;
				                case 1:
				                	holder.value.setText("LO");
				                    break;
				                case 0x11:
				                    holder.value.setText("HI");
				                    break;
				                default:
				                    // The coded value is offset by 16 degrees. For example, 5
				                    // shows 21℃ and 2 shows 18℃. Negative or large codes are not
				                    // range-checked, so 20 would show 36℃.
				                    holder.value.setText(String.valueOf(temperature+16) + "℃");                    
				                	break;
				        	}
				        	
				        	
				            holder.image.setImageResource(R.drawable.right_arrow); 
			            }
			            break;
			            
			            case 10:
			            {
			                holder.title.setText(R.string.title_door);
			                // The image is inverted from the flag: an unlocked door (lockOn false)
			                // shows the e6_on image.
			                if(!lockOn)
			                {
			                holder.image.setImageResource(R.drawable.e6_on);
			                }
			                else
			                {
			                holder.image.setImageResource(R.drawable.e6_off);
			                }
			            }
			            break;
	
			            case 11:
			            {
			                holder.title.setText(R.string.title_loss_location);
			                holder.image.setImageResource(R.drawable.right_arrow); 
			            }
			            break;
		
			            case 12:
			            {
			                holder.title.setText(R.string.title_get_status);
			                holder.image.setImageResource(R.drawable.right_arrow);
			            }
			            break;
			        	
			            default:
			            	break;
			        }
		        
		        
		        }
		        else
		        {
		        
			        // Variant not 1: same rows as above up to fan speed at 7, then temperature at
			        // 8, door 9, loss location 10 and get status 11, with the button at 12.
			        switch(position)
			        {
			            case 0:
			            {
			            	holder.title.setText(R.string.status_mode);
			            	if(modeState == 0)
			            	{
			            		holder.value.setText(R.string.caranywhere_dual_temp);
			            	}
			            	else if(modeState == 1)
			            	{
			            		holder.value.setText(R.string.caranywhere_single_temp);
			            	}
			            	holder.image.setImageResource(R.drawable.right_arrow);
			            }
			        	break;
		
			            case 1:
			            {
			                holder.title.setText(R.string.title_oxygen_cleaning);
			                holder.image.setImageResource(R.drawable.right_arrow);
			            }
			        	break;
			            
			            case 2:
			            {
			                holder.title.setText(R.string.title_art_ionizer);
			                holder.image.setImageResource(R.drawable.right_arrow);
			            }
			        	break;
			        	
			            case 3:
			            {
			                holder.title.setText(R.string.title_seatwarmer);
			                holder.image.setImageResource(R.drawable.right_arrow);
			            }
			            break;
			           
			            case 4:  
			            { 
			            	holder.title.setText(R.string.e6_air_tfi);
			            	holder.image.setImageResource(R.drawable.right_arrow);
			            	if(lowMode ==0x00)
			            	{
			            		holder.value.setText(R.string.caranywhere_off);
			            	}
			            	else 
			            	{
			            		holder.value.setText(R.string.caranywhere_on);
			            	}
			            }
			        	break;
			            
			            case 5: 
			            {
			            	holder.title.setText(R.string.e6_air_mode_title);
			            	holder.image.setImageResource(R.drawable.right_arrow);
			            	
			            	if(sideMode != 0)
			            	{
			            		holder.value.setText(R.string.caranywhere_dual_temp);
			            	}
			            	else
			            	{
			            		holder.value.setText(R.string.caranywhere_single_temp);
			            	}
			            
			            }            
			        	break;
			            
			            case 6://Air Conditioner
			            {
			            	holder.title.setText(R.string.title_air_conditioner);
			                if(switchOn)
			                {
			                holder.image.setImageResource(R.drawable.e6_on);
			                }
			                else
			                {
			                holder.image.setImageResource(R.drawable.e6_off);
			                }
			            	
			            }
			        	break;
			            
			            case 7:
			            {
			            	holder.title.setText(R.string.caranywhere_fan_speed);
			            	switch(speedLevel)
			            	{
				            	case 0x0:
				            	{
				            		holder.value.setText(R.string.caranywhere_min);
				            	}
			            		break;
			            		
				            	case 0x01:
				            	{
				            		holder.value.setText(R.string.caranywhere_mid1);
				            	}
				            	break;
				            	
				            	case 0x02:
				            	{
				            		holder.value.setText(R.string.caranywhere_mid2);
				            	}
				            	break;
				            	
				            	case 0x03:
				            	{
				            		holder.value.setText(R.string.caranywhere_max);
				            	}
			            		break;
				            	
				            	default:
				            		break;
			            	}
			            	
			            	holder.image.setImageResource(R.drawable.right_arrow);
			            }		            
			        	break;
			        	
			            case 8:
			            {
				            holder.title.setText(R.string.title_temperature);
				            // Same coding as the variant 1 temperature row. For example, 0x11
				            // shows HI and 3 shows 19℃.
				            switch(temperature)
				        	{
				                case 0:
				                	holder.value.setText(R.string.title_lo);
				                	break;
				                case 1:
				                	holder.value.setText("LO");
				                    break;
				                case 0x11:
				                    holder.value.setText("HI");
				                    break;
				                default:
				                    holder.value.setText(String.valueOf(temperature+16) + "℃");                    
				                	break;
				        	}
				        	
				        	
				            holder.image.setImageResource(R.drawable.right_arrow); 
			            }
			            break;
			            
			            case 9:
			            {
			                holder.title.setText(R.string.title_door);
			                // Same inverted mapping as the variant 1 door row: lockOn false shows
			                // e6_on.
			                if(!lockOn)
			                {
			                holder.image.setImageResource(R.drawable.e6_on);
			                }
			                else
			                {
			                holder.image.setImageResource(R.drawable.e6_off);
			                }
			            }
			            break;
	
			            case 10:
			            {
			                holder.title.setText(R.string.title_loss_location);
			                holder.image.setImageResource(R.drawable.right_arrow); 
			            }
			            break;
			            
			            case 11:
			            {
			                holder.title.setText(R.string.title_get_status);
			                holder.image.setImageResource(R.drawable.right_arrow);
			            }
			            break;
			        	
			            default:
			            	break;
			        }
		            }                                   
		    }
	    }
	    // Rows whose position matches no case still come back as an inflated view with blank text.
	    return convertView;
       
	}
	
	/**
	 * Takes the same arguments as the constructor and stores them with the same renames. Context
	 * and inflater stay as they were. If model or variant changes, getCount and the row positions
	 * change together on the next refresh.
	 */
	public void updateData(int mode, int modeState, Boolean powerOn, String spare, String label, int atcMode, int ecoMode, Boolean acSwitch, String carModel, 
    		int windLevel, int speedLevel, int temperature, boolean lockOn, String model, int variant, int spare1, int spare2)
    {
		this.modeState = modeState;
		this.powerOn = powerOn;
		this.label = label;
		tempMode = atcMode;
		lowMode = ecoMode;
		switchOn = acSwitch;
		name = carModel;
		this.windLevel = windLevel;
		this.speedLevel = speedLevel;
		this.temperature = temperature;
		this.lockOn = lockOn;
		this.sideMode = mode;
		this.model = model;
		this.variant = variant;
		// Must come after all the fields are assigned, so the list reads the new snapshot when it
		// calls getCount and getView again.
		notifyDataSetChanged();
    }
	
    /**
     * Holds the views looked up by id in one status row. getView fills it and then drops it when
     * the call returns.
     */
    class ViewHolder 
    {
        TextView title;
        TextView value;	
        ImageView image;
        ImageView status;
        /**
         * Looked up on each status row, but none of the cases sets it.
         */
        TextView title2;
    }
    
    /**
     * Holds the exit button looked up in the exit row layout.
     */
    class ButtonViewHolder
    {
    	Button button;
    }
    
    /**
     * Used by the first literal model's exit row. Clicking shows a confirm dialog whose OK button
     * runs LogoutConfirmListener.
     */
    class LogoutDialogClickListener implements OnClickListener
    {
		@Override
		public void onClick(View v) 
		{
			// The builder uses the adapter's context, so the dialog appears over whichever
			// Activity created this adapter.
			new AlertDialog.Builder(context)
				.setIcon(R.drawable.dialog_icon)
				.setTitle(R.string.exit)
				.setNegativeButton(R.string.cancel, new LogoutCancelListener())
				.setPositiveButton(R.string.ok, new LogoutConfirmListener())
				.show();	
		}
    }
	
	/**
	 * Does nothing itself; the AlertDialog button dismisses the dialog, leaving all state as it
	 * was.
	 */
	class LogoutCancelListener implements DialogInterface.OnClickListener
	{

		@Override
		public void onClick(DialogInterface dialog, int which) 
		{
			
		}
		
	}
	
	/**
	 * Confirm path for the first literal model: clears session flags and goes back to the login
	 * screen.
	 */
	class LogoutConfirmListener implements DialogInterface.OnClickListener	
	{
		@Override
		public void onClick(DialogInterface dialog, int which) 
		{
			// These are static fields, so the reset affects all code in the process that reads
			// AppConfig. This path is the only one of the three that also clears isDataLoaded.
			AppConfig.carIndex = 0;					
			AppConfig.viewState = 0;
			AppConfig.tempCount = 0;
			AppConfig.isPaused = false;
			AppConfig.pinAccepted = false;
			AppConfig.isBound = false;
			AppConfig.isRunning = false;
			AppConfig.isDialogShowing = false;
			AppConfig.pendingNotify = 0;
			AppConfig.pendingRequest = 0;
			AppConfig.isDataLoaded = false;
			
			// An explicit intent that targets LoginActivity within this app, started from the
			// adapter's context.
			Intent intent = new Intent();
			intent.setClass(context, LoginActivity.class);
			// Login is started before the current screen is finished. The cast on the next line
			// throws if context is not an Activity.
			context.startActivity(intent);
			((Activity)context).finish();
		}
	}
	
    /**
     * Used by the second literal model's exit row. It shows the same dialog as the other exits,
     * but OK runs ResetConfirmListener.
     */
    class ResetDialogClickListener implements OnClickListener
    {
    	@Override
    	public void onClick(View v) 
    	{
    		new AlertDialog.Builder(context)
	    		.setIcon(R.drawable.dialog_icon)
	    		.setTitle(R.string.exit)
	    		.setNegativeButton(R.string.cancel, new ResetCancelListener())
	    		.setPositiveButton(R.string.ok, new ResetConfirmListener())
	    		.show();	
    	}
    }
    
	
	/**
	 * Like the logout cancel listener, it only lets the dialog dismiss.
	 */
	class ResetCancelListener implements DialogInterface.OnClickListener
	{

		@Override
		public void onClick(DialogInterface dialog, int which) 
		{
			
		}
		
	}
	
	/**
	 * Confirm path for the second literal model.
	 */
	class ResetConfirmListener implements DialogInterface.OnClickListener	
	{
		@Override
		public void onClick(DialogInterface dialog, int which) 
		{
			// Clears the same ten AppConfig fields as the logout path but leaves isDataLoaded as
			// it is.
			AppConfig.carIndex = 0;					
			AppConfig.viewState = 0;
			AppConfig.tempCount = 0;
			AppConfig.isPaused = false;
			AppConfig.pinAccepted = false;
			AppConfig.isBound = false;
			AppConfig.isRunning = false;
			AppConfig.isDialogShowing = false;
			AppConfig.pendingNotify = 0;
			AppConfig.pendingRequest = 0;
			
			// Same explicit switch to LoginActivity followed by finishing the Activity behind the
			// context.
			Intent intent = new Intent();
			intent.setClass(context, LoginActivity.class);
			context.startActivity(intent);
			((Activity)context).finish();
		}
	}
	
    /**
     * Used by the exit row of every model other than the two literals.
     */
    class ExitDialogClickListener implements OnClickListener
    {
    	@Override
    	public void onClick(View v) 
    	{
    		new AlertDialog.Builder(context)
	    		.setIcon(R.drawable.dialog_icon)
	    		.setTitle(R.string.exit)
	    		.setNegativeButton(R.string.cancel, new ExitCancelListener())
	    		.setPositiveButton(R.string.ok, new ExitConfirmListener())
	    		.show();	
    	}
    }
    
	
	/**
	 * Dismiss-only cancel handler, like the other two.
	 */
	class ExitCancelListener implements DialogInterface.OnClickListener
	{

		@Override
		public void onClick(DialogInterface dialog, int which) 
		{
			
		}
		
	}
	
	/**
	 * Confirm path for all other models.
	 */
	class ExitConfirmListener implements DialogInterface.OnClickListener	
	{
		@Override
		public void onClick(DialogInterface dialog, int which) 
		{
			// The same ten static fields as the reset path; isDataLoaded is left unchanged here as
			// well.
			AppConfig.carIndex = 0;					
			AppConfig.viewState = 0;
			AppConfig.tempCount = 0;
			AppConfig.isPaused = false;
			AppConfig.pinAccepted = false;
			AppConfig.isBound = false;
			AppConfig.isRunning = false;
			AppConfig.isDialogShowing = false;
			AppConfig.pendingNotify = 0;
			AppConfig.pendingRequest = 0;
			
			// Starts LoginActivity and then finishes the host screen through the Activity cast, so
			// context must be an Activity.
			Intent intent = new Intent();
			intent.setClass(context, LoginActivity.class);
			context.startActivity(intent);
			((Activity)context).finish();
		}
	}
}
