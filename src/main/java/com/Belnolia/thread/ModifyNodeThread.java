/*
 * Sends an edit of an existing device node to the server and reports the outcome. Each constructor
 * stores the node being changed, the new name, credentials, stream and channel number iChNo, plus
 * either a Umid or an address, port and vendor. Execute shows a progress dialog and calls
 * ClientCore.modifyNodeInfo. Node type, ID type and vendor ID are taken from the existing node. On
 * success the Activity gets RESULT_OK and finishes; otherwise a toast is shown.
 */
package com.Belnolia.thread;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.Belnolia.entity.Show;
import com.Belnolia.utils.ShowProgress;
import com.Player.Source.TFileListNode;
import com.Player.web.response.ResponseCommon;
import com.Player.web.websocket.ClientCore;
import com.unidenProseries.R;

public class ModifyNodeThread  {
	  TFileListNode node;
	  String deviceName;
	  String username;
	  int vendor;
	  String address;
	  int port;
	  int stream;
	  String pass;  
	  String Umid;	
	  TFileListNode parent;
	  boolean isIp;
	  boolean isCamera;
	  ShowProgress showProgress;
	  private Activity context;
	  private int iChNo;
	 
	  public ModifyNodeThread(Activity _context,TFileListNode _node,String _deviceName,String _Umid,String _username,String _pass,int _stream,int _iChNo){
		   this.iChNo=_iChNo;
		   this.context=_context;
			 this.deviceName=_deviceName;  
			 this.username=_username;  
			 this.pass=_pass;
			 this.stream=_stream;
			 this.isIp=false;
			 this.node=_node; 
			 this.Umid=_Umid; 
		 }
		public ModifyNodeThread(Activity _context,TFileListNode _node,String _deviceName,String _address,int _port,int _vendor,String _username,String _pass,int _stream,int _iChNo){			
			this.iChNo=_iChNo;
		    this.context=_context;
			this.deviceName=_deviceName;  
			this.username=_username;  
			this.pass=_pass;
			this.stream=_stream;
			this.address=_address;
			this.port=_port;  
			this.vendor=_vendor; 
			this.isIp=true;
			this.node=_node;
		}
   public void Execute(){			   
			 // The dialog is created only on the first call and reused if Execute runs again.
			 if(showProgress==null){
				 showProgress=new ShowProgress(context);
				showProgress.setMessage(R.string.modify_dev_n);
			 }
			 showProgress.show();	
			    
			 // Fields that the chosen constructor did not set keep their defaults. A Umid edit
			 // sends a null address and port 0, and an address edit sends a null Umid.
			 ClientCore.getInstance().modifyNodeInfo(String.valueOf(node.dwNodeId), deviceName, node.iNodeType, node.id_type, node.usVendorId, Umid,
						address, port, username, pass, 
						iChNo, stream, "", 0, new Handler(){
				public void handleMessage(Message msg) {
					showProgress.dismiss();
					  ResponseCommon response= (ResponseCommon) msg.obj;			   
					  // A null response or header logs msg.what, and a header code other than 200
					  // logs that code; both cases show the same failure toast.
					  if(null==response||null==response.h){
						  Log.e("modifyNodeInfo", " 修改设备设备失败! error="+msg.what);
						  Show.toast(context,R.string.modify_dev_f);
						 
						  
					  }else if(response.h.e==200){
						  Show.toast(context,R.string.modify_dev_s);  
						  context.setResult(Activity.RESULT_OK);
						  context.finish();  
					  }else{
						  Log.e("modifyNodeInfo", " 修改设备设备失败!code="+response.h.e);
						  Show.toast(context,R.string.modify_dev_f);
					  }					
					super.handleMessage(msg);
				}
			});
	}
}
