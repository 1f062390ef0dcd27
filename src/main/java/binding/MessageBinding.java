/*
 * Binds the chat layout message_activity. inflate creates the views, and the private constructor
 * looks up each child once by ID under the root and keeps it in a final field for the chat screen.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;

/**
 * Views of the chat screen (layout message_activity): toolbar, title, the message list or its
 * empty state, and the input row with send button and progress.
 */
public final class MessageBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View emptyState;

  @NonNull
  public final EditText inputField;

  @NonNull
  public final ImageButton sendButton;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Each findViewById searches the root's whole subtree, so these views can sit at any depth in
   * the layout.
   */
  private MessageBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.toolbar = rootView.findViewById(R.id.toolbar);
    this.titleText = rootView.findViewById(R.id.titleText);
    this.recyclerView = rootView.findViewById(R.id.recyclerView);
    this.emptyState = rootView.findViewById(R.id.emptyState);
    this.inputField = rootView.findViewById(R.id.inputField);
    this.sendButton = rootView.findViewById(R.id.sendButton);
    this.progressBar = rootView.findViewById(R.id.progressBar);
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent and not attached. The layout's root must be a LinearLayout for the
    // cast to succeed.
    return new MessageBinding((LinearLayout) inflater.inflate(R.layout.message_activity, null, false));
  }
}
