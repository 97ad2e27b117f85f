/*
 * Wraps trade commands in PackageObj packets and sends them through MessageEngine, optionally
 * after a confirmation dialog. confirmAndSend reads the confirmTrade setting. It either shows a
 * dialog whose OK button leads to sending, or calls sendTradeRequest directly. sendTradeRequest
 * nests the caller's JSON under Root and MiTRRoot and fills the packet fields from the
 * application's source and target ids. It then shows a progress dialog that carries the caller's
 * dismiss listener.
 */
package com.taldevan.cddz.mmi.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.taldevan.cddz.R;
import com.taldevan.cddz.business.global.BaseActivity;
import com.taldevan.cddz.business.global.GlobalApplication;
import com.taldevan.cddz.business.global.GlobalUtils;
import com.taldevan.cddz.mobile_core.engine.MessageEngine;
import com.taldevan.cddz.mobile_core.packages.PackageObj;

import org.json.JSONObject;

public abstract class BaseTradeFragment extends BaseHqtsFragment {
    /**
     * The payload is {"MiTRRoot":{"Root":root}} encoded as UTF-8. If building the JSON or encoding
     * throws, the exception is printed, and neither the progress dialog nor the packet is sent.
     */
    void sendTradeRequest(byte command, JSONObject root, DialogInterface.OnDismissListener listener) {

        int tabId = GlobalApplication.getInstance().getTargetId();
        int sourceId = GlobalApplication.getInstance().getSourceId();

        PackageObj pkg = new PackageObj();
        byte header = (byte) -1;
        pkg.setHeader(header);
        pkg.setVersion((short) 10);
        pkg.setTargetId(tabId);
        pkg.setEncrypted((byte) 1);
        pkg.setSequence(GlobalUtils.randomShort());
        pkg.setCommand(command);
        pkg.setSubCommand((short) 101);
        pkg.setSourceId(sourceId);
        pkg.setStatus((byte) 0);
        JSONObject body = new JSONObject();
        try {
            body.put("Root", root);

            JSONObject head = new JSONObject();
            head.put("MiTRRoot", body);

            byte[] payload = (head.toString()).getBytes("UTF-8");

            pkg.setPayload(payload);

            short checksum = 0;
            pkg.setChecksum(checksum);
            pkg.setTail((byte) -18);

            ((BaseActivity) getActivity()).showProgressWithListener(getString(R.string.socket_proc), listener);
            MessageEngine.getInstance().send(pkg);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    protected void confirmAndSend(byte command, JSONObject root, String message, DialogInterface.OnDismissListener listener) {

        if (GlobalApplication.getInstance().getSettings().isConfirmTrade()) {
            AlertDialog confirm = new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.trade_comfirm)
                    .setMessage(message)
                    .setPositiveButton(R.string.ok, new TradeDialogClickListener(this, command, root, listener))
                    .setNegativeButton(R.string.cancel, new DismissClickListener(this, listener))
                    .create();
            // The dialog cannot be dismissed by an outside touch, so the user must press OK, which
            // sends through TradeDialogClickListener, or Cancel, which hands the listener to
            // DismissClickListener.
            confirm.setCanceledOnTouchOutside(false);
            confirm.show();
        } else {
            sendTradeRequest(command, root, listener);
        }
    }
}
