/*
 * Draws one stored track point on the map. The message code is used as an index into
 * showMapView.pointList, and that point's latitude, longitude and getDescription value go to
 * showTrackPoints.
 */
package com.fenvevia.aeri.caranywhere;

import android.os.Handler;
import android.os.Message;

import com.amap.api.services.core.LatLonPoint;
import com.fenvevia.aeri.caranywhere.energy.TrackPoint;

class PoiMessageHandler extends Handler{
    final ShowMapView showMapView;

    PoiMessageHandler(ShowMapView view){
        // The no-argument Handler constructor binds to the looper of the thread that creates it,
        // so messages are handled on that thread.
        super();
        showMapView=view;
    }
    public void handleMessage(Message msg){
        super.handleMessage(msg);        
        switch (msg.what) {
        // Code -1 is ignored without touching the list.
        case -1:
        	break;
        default:
        	// Codes at or past the list size are dropped, so an index left over after the list
        	// shrinks draws nothing.
        	if(msg.what<showMapView.pointList.size()){
        		if(showMapView.pointList!=null){
        			double lat=((TrackPoint)showMapView.pointList.get(msg.what)).getLatitude();
        			double lng=((TrackPoint)showMapView.pointList.get(msg.what)).getLongitude();
        			// The getDescription value is read as a double and passed to showTrackPoints
        			// as the marker angle.
        			double angle=((TrackPoint)showMapView.pointList.get(msg.what)).getDescription();
        			int latint=(int)(lat*1000000);	
        			int lngint=(int)(lng*1000000);
        			// This draws the track point at that index with its stored time (t).
        			showMapView.showTrackPoints(new LatLonPoint(((TrackPoint)showMapView.pointList.get(msg.what)).getLatitude(),((TrackPoint)showMapView.pointList.get(msg.what)).getLongitude()), null, true, angle);	
            	}
        	}
            break;
        }
    }
}
