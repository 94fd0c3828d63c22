/*
 * Connects PostBloodRequestFragment's annotated view fields to the views of its inflated layout,
 * and disconnects them again. The constructor looks up each view by id in the given root and
 * assigns it to the matching field; unbind clears every field and the stored target.
 */
package com.example.christhu.view.Fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.christhu.R;

public class PostBloodRequestFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks bindings already released.
   */
  private PostBloodRequestFragment target;

  @UiThread
  public PostBloodRequestFragment_ViewBinding(PostBloodRequestFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is of another type, naming
    // the field in its message, so a layout change fails here at bind time.
    target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", Button.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.age = Utils.findRequiredViewAsType(source, R.id.age, "field 'age'", EditText.class);
    target.requnit = Utils.findRequiredViewAsType(source, R.id.req_unit, "field 'requnit'", EditText.class);
    target.atpho = Utils.findRequiredViewAsType(source, R.id.atpho, "field 'atpho'", EditText.class);
    target.aname = Utils.findRequiredViewAsType(source, R.id.aname, "field 'aname'", EditText.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", EditText.class);
    target.add = Utils.findRequiredViewAsType(source, R.id.addres, "field 'add'", EditText.class);
    target.hospital = Utils.findRequiredViewAsType(source, R.id.hospital, "field 'hospital'", EditText.class);
    target.bgub = Utils.findRequiredViewAsType(source, R.id.bgub, "field 'bgub'", Spinner.class);
    target.btype = Utils.findRequiredViewAsType(source, R.id.type, "field 'btype'", Spinner.class);
    target.gender = Utils.findRequiredViewAsType(source, R.id.gender, "field 'gender'", Spinner.class);
    target.surgery = Utils.findRequiredViewAsType(source, R.id.surgery, "field 'surgery'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PostBloodRequestFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the old view tree.
    target.submit = null;
    target.name = null;
    target.age = null;
    target.requnit = null;
    target.atpho = null;
    target.aname = null;
    target.date = null;
    target.add = null;
    target.hospital = null;
    target.bgub = null;
    target.btype = null;
    target.gender = null;
    target.surgery = null;
  }
}
