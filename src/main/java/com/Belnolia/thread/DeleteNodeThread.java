/*
 * Deletes a device node on the server through ClientCore.deleteNodeInfo, using the node ID, node
 * type and ID type of the wrapped PlayNode. On success it asks the list fragment, if there is one,
 * to reload its device list; without a fragment it sets RESULT_OK and finishes the Activity.
 * Failures log the error or header code and show a toast. setDeviceManagerAdapterNew replaces the
 * fragment that receives the refresh.
 */
package com.Belnolia.thread;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.Belnolia.entity.PlayNode;
import com.Belnolia.entity.Show;
import com.Belnolia.fragment.FgListManagerNew;
import com.Belnolia.utils.ShowProgress;
import com.Player.web.response.ResponseCommon;
import com.Player.web.websocket.ClientCore;
import com.unidenProseries.R;

public class DeleteNodeThread {
	  private PlayNode node;
	  ShowProgress showProgress;
	  private Activity context;
	  FgListManagerNew fgListManagerNew;
	  
	  public DeleteNodeThread(Activity _context,PlayNode _node,FgListManagerNew _fgListManagerNew){
		   this.context=_context;
			 this.node=_node;  
			 this.fgListManagerNew=_fgListManagerNew;
		 }
	  public void setDeviceManagerAdapterNew(FgListManagerNew _fgListManagerNew){
		  this.fgListManagerNew=_fgListManagerNew;
	  }
	  @SuppressWarnings("deprecation")
	public void execute(){
			 
		 // The dialog is shown and then dismissed at once, so it is not visible while the request
		 // runs.
		 showProgress=new ShowProgress(context);
		 showProgress.setMessage(R.string.Delete);
		 showProgress.show();	  
		 showProgress.dismiss();
		  ClientCore.getInstance().deleteNodeInfo(String.valueOf(node.node.dwNodeId),node.node.iNodeType, node.node.id_type, new Handler(){
			
				public void handleMessage(Message msg) {
					  ResponseCommon response= (ResponseCommon) msg.obj;			   
					 
					  // A null response or header counts as failure, and msg.what is logged as the
					  // error.
					  if(null==response||null==response.h){
						  Log.e("deleteNodeInfo", " 删除设备设备失败! error="+msg.what);
						  Show.toast(context,R.string.delete_dev_f);				  
						 
						 
					  }else if(response.h.e==200){
						  Show.toast(context,R.string.delete_dev_s);
						  
						  // When a fragment is present the Activity stays open; only without one
						  // is it finished with RESULT_OK.
						  if(fgListManagerNew!=null){
							  fgListManagerNew.reGetDevList();							 					 
						  }else{
						      context.setResult(Activity.RESULT_OK);
						      context.finish();
						  }
						  
					  }else{
						  Log.e("deleteNodeInfo", " 删除设备设备失败!code="+response.h.e);
						  Show.toast(context,R.string.delete_dev_f);
					  }					
					super.handleMessage(msg);
				}
			});	  
	  }
}
