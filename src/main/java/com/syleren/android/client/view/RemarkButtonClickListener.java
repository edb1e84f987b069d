/*
 * Appends the tapped button's label to the popup's currentText with one leading and two trailing
 * spaces. It then copies the text into remarkInput and puts the cursor at the end.
 */
package com.syleren.android.client.view;

import android.view.View;
import android.widget.Button;

class RemarkButtonClickListener implements View.OnClickListener{
    final RemarkGridAdapter2 adapter;

    RemarkButtonClickListener(RemarkGridAdapter2 adapter){
      this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
      adapter.popup.currentText = adapter.popup.currentText + " " + ((Button)v).getText().toString() + "  ";
      adapter.popup.remarkInput.setText(adapter.popup.currentText);
      adapter.popup.remarkInput.setSelection(adapter.popup.remarkInput.getText().length());
    }

  }
