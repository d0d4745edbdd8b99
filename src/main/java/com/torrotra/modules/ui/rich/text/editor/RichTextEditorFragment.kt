/*
 * Hosts a rich text editor view and wires its typing, autocomplete, attachment, camera and send
 * actions to a RichTextEditorViewModel, while observers push the view model's drafts and
 * suggestions back into the view. The attachment and camera buttons both go through
 * handleAttachmentsClick, which refuses them while a reply is active and otherwise gives the view
 * model a continuation to run. That continuation either opens a content picker or works through
 * the camera permission before taking a picture. Reply state is set from outside through
 * onMessageReplyAdded and onMessageReplyRemoved, which drop attachments and block or unblock the
 * attachment and camera buttons. All activity result launchers are created as property
 * initializers, so they are registered while the fragment is being constructed.
 */
package com.torrotra.modules.ui.rich.text.editor

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.torrotra.modules.activity.result.contract.RequestPermissionWithContinuation
import com.torrotra.modules.activity.result.contract.TakePictureCachedUri
import com.torrotra.modules.activity.result.contract.registerForActivityResult
import com.torrotra.modules.logging.Log
import com.torrotra.modules.ui.core.Event.Companion.observeEvent
import com.torrotra.modules.ui.core.SecureAlertDialogBuilder
import com.torrotra.modules.ui.core.binding.FragmentViewBindingProperty
import com.torrotra.modules.ui.core.fragment.BaseFragment
import com.torrotra.modules.ui.rich.text.editor.databinding.FragmentRichTextEditorBinding

/**
 * Both parameters default to null. The factory goes to BaseFragment and is also used for the view
 * model. The registry is passed to every launcher registration, so a caller can supply its own
 * registry to deliver results.
 */
public class RichTextEditorFragment @JvmOverloads constructor(
    factory: ViewModelProvider.Factory? = null,
    registry: ActivityResultRegistry? = null
) : BaseFragment(R.layout.fragment_rich_text_editor, viewModelFactory = factory) {
    internal val binding: FragmentRichTextEditorBinding by FragmentViewBindingProperty(FragmentRichTextEditorBinding::bind)

    /**
     * The view model belongs to viewModelStoreOwner when one is set, otherwise to this fragment.
     * With no factory given, the parent fragment must itself be a ViewModelProvider.Factory, or
     * the cast throws on first access.
     */
    val viewModel: RichTextEditorViewModel by viewModels(ownerProducer = {
        viewModelStoreOwner
        ?: this
    }, factoryProducer = {
        factory
        ?: parentFragment as ViewModelProvider.Factory
    })

    private val attachmentsLauncher = registerForActivityResult(
        ActivityResultContracts.GetMultipleContents(), registry
    ) { uides ->
        if (uides.isNullOrEmpty()) return@registerForActivityResult
        viewModel.onMultipleAttachmentsSelected(requireContext(), uides)
    }

    /**
     * The result callback is empty because the grant and denial actions are passed inside each
     * RequestPermissionWithContinuation.Input.
     */
    private val cameraPermissionLauncher = registerForActivityResult(RequestPermissionWithContinuation(), registry) {
    }

    private val takePictureLauncher = registerForActivityResult(TakePictureCachedUri(), registry) { uri ->
        // The camera result is the Uri the picture was written to, or null when no picture was
        // saved; then the user sees a toast and the view model is not called.
        if (uri == null) {
            Log.e("Take picture activity result contract returned a null URI.")
            Toast.makeText(requireContext(), getString(R.string.rte_camera_picture_not_taken_toast_message), Toast.LENGTH_SHORT).show()
        } else {
            // The view model is called only with a non-null Uri; the context is passed along with
            // it.
            viewModel.onPictureTaken(requireContext(), uri)
        }
    }

    /**
     * The view model chooses the Uri the camera app writes to. If no app can handle the request,
     * launch throws ActivityNotFoundException and the user sees a dialog instead.
     */
    private fun takePicture() {
        try {
            takePictureLauncher.launch(viewModel.getImageAttachmentUri(requireContext()))
        } catch (e: ActivityNotFoundException) {
            SecureAlertDialogBuilder(requireContext())
                    .setMessage(getString(R.string.rte_no_camera_application_found_dialog_message))
                    .setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
                    .create()
                    .show()
        }
    }

    /**
     * Pressing OK goes through the companion's onPermissionDialogClick, which makes the real
     * permission request. Pressing Cancel only dismisses the dialog, so no request is made.
     */
    private fun showCameraPermissionRationaleDialog() {
        SecureAlertDialogBuilder(requireContext())
            .setMessage(getString(R.string.rte_camera_permission_rationale_dialog_message))
            .setPositiveButton(android.R.string.ok) { dialog, which -> onPermissionDialogClick(this, dialog, which) }
            .setNegativeButton(android.R.string.cancel) { dialog, _ -> dialog.dismiss() }
            .create()
            .show()
    }

    private fun showNoFileBrowserApplicationAvailableDialog() {
        SecureAlertDialogBuilder(requireContext())
            .setMessage(getString(R.string.rte_no_file_browser_application_found_dialog_message))
            .setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
            .create()
            .show()
    }

    /**
     * While a reply is active, only a toast is shown and the continuation is dropped. Otherwise
     * the view model decides whether and when to run the continuation.
     */
    private fun handleAttachmentsClick(isMessageReplyActive: Boolean, continuation: () -> Unit) {
        if (isMessageReplyActive) {
            Toast.makeText(
                requireContext(),
                getString(R.string.rte_attachment_and_reply_not_supported_toast_message),
                Toast.LENGTH_SHORT
            ).show()
        } else {
            viewModel.onAttachmentsClickWithContinuation(continuation)
        }
    }
    private fun onAttachmentsClick(isMessageReplyActive: Boolean) {
        handleAttachmentsClick(isMessageReplyActive) {
            try {
                attachmentsLauncher.launch("*/*")
            } catch (e: ActivityNotFoundException) {
                showNoFileBrowserApplicationAvailableDialog()
            }
        }
    }

    private fun onCameraClick(isMessageReplyActive: Boolean) {
        handleAttachmentsClick(isMessageReplyActive) {
            // The order of the checks matters. A granted permission goes straight to the camera.
            // Otherwise the rationale dialog is shown if the system asks for one. Only after that
            // is the permission requested directly. For example, after one denial the rationale
            // check is true, so the dialog appears before any new request.
            when {
                isCameraPermissionGranted(this) -> takePicture()
                shouldShowRequestPermissionRationale(Manifest.permission.CAMERA) -> showCameraPermissionRationaleDialog()
                else -> {
                    cameraPermissionLauncher.launch(RequestPermissionWithContinuation.Input(
                            Manifest.permission.CAMERA,
                            { takePicture() },
                            {
                                Toast.makeText(requireContext(), getString(R.string.rte_camera_permission_denied_toast_message), Toast.LENGTH_SHORT).show()
                            }
                        ))
                }
            }
        }
    }

    private fun onSendClick() {
        // sendMessageDraft takes no text and sends from the view model's own draft. The view is
        // cleared only after that call.
        viewModel.sendMessageDraft()
        binding.richTextEditorView.clearTypedMessage()
    }

    private fun isCopyPasteAllowed(): Boolean{
        return viewModel.isCopyPasteAllowed()
    }

    /**
     * Saves the text typed so far together with the replied-to id. It then drops every attachment
     * and blocks both buttons, because replies and attachments are not combined.
     */
    public fun applyMessageReply(originalMessageId: String) {
        viewModel.updateMessageReply(binding.richTextEditorView.getTypedMessage(), originalMessageId)
        viewModel.removeAllAttachments()
        binding.richTextEditorView.blockAttachmentsButton()
        binding.richTextEditorView.blockCameraButton()
    }

    public fun onMessageReplyAdded(originalMessageId: String, continuation: () -> Unit) {
        val draft = viewModel.messageDraft.value
        // A null draft, or one with null or empty attachments, takes the else branch and applies
        // the reply at once.
        if (draft != null && draft.attachments?.isNotEmpty() == true) {
            // Confirming discards the attachments and then runs the continuation. Cancelling keeps
            // the draft as it is and never calls the continuation.
            SecureAlertDialogBuilder(requireContext(), R.style.Base_Dialog_Alert_Destructive)
                .setMessage(getString(R.string.rte_attachment_and_reply_not_supported_dialog_message))
                .setPositiveButton(R.string.rte_attachment_and_reply_not_supported_dialog_positive_button) {
                    _, _ ->
                    applyMessageReply(originalMessageId)
                    continuation()
                }
                .setNegativeButton(android.R.string.cancel) { dialog, _ -> dialog.dismiss() }
                .create()
                .show()
        } else {
            applyMessageReply(originalMessageId)
            continuation()
        }
    }

    public fun onMessageReplyRemoved() {
        // Undoes applyMessageReply. The view's editable text goes to the view model, and both
        // buttons are unblocked.
        viewModel.removeMessageReply(binding.richTextEditorView.getEditable())
        binding.richTextEditorView.unblockAttachmentsButton()
        binding.richTextEditorView.unblockCameraButton()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Three observers of the same class are told apart by the number passed with each. All of
        // them are bound to the view lifecycle, so they stop when the view is destroyed.
        viewModel.oldMessageDraft.observe(
            viewLifecycleOwner,
            RichTextEditorFragmentObserver(this, 0)
        )

        viewModel.suggestions.observe(
            viewLifecycleOwner,
            RichTextEditorFragmentObserver(this, 1)
        )

        // Each view callback forwards to the view model or to a private handler of this fragment.
        // The three button handlers each receive whether a reply is active.
        binding.richTextEditorView.let {
            it.doOnTextChanged { text: CharSequence?, _: Int, _: Int, _: Int ->
                viewModel.updateMessageDraft(text)
            }
            it.setOnItemClickListener(AutocompleteItemClickListener(this))
            it.setAutocompleteFilteringCallback { constraint, query ->
                viewModel.setAutocompleteQuery(
                    constraint,
                    query
                )
            }
            it.setOnAttachmentRemovedCallback { attachmentUrl -> viewModel.removeAttachment(attachmentUrl) }
            it.onAttachmentsClick = ::onAttachmentsClick
            it.onCameraClick = ::onCameraClick
            it.onSendClick = ::onSendClick
            it.isCopyPasteAllowed = { isCopyPasteAllowed() }
        }

        viewModel.messageDraft.observe(
            viewLifecycleOwner,
            RichTextEditorFragmentObserver(this, 2)
        )

        viewModel.addAttachmentResult.observeEvent(viewLifecycleOwner) { addAttachmentResult ->
            if (addAttachmentResult === AddAttachmentResult.CONTAINS_DUPLICATE) {
                Toast.makeText(
                    context,
                    R.string.rte_attachments_already_added_toast_message,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    public companion object {
        @JvmStatic
        public fun onPermissionDialogClick(fragment: RichTextEditorFragment, dialog: DialogInterface, which: Int) {
            fragment.cameraPermissionLauncher.launch(RequestPermissionWithContinuation.Input(
                Manifest.permission.CAMERA,
                { fragment.takePicture() },
                {
                    Toast.makeText(fragment.requireContext(), fragment.getString(R.string.rte_camera_permission_denied_toast_message), Toast.LENGTH_SHORT).show()
                }
            ))
        }

        /**
         * Returns true only when the camera permission check for the fragment's context equals
         * PERMISSION_GRANTED.
         */
        private fun isCameraPermissionGranted(fragment: Fragment): Boolean {
            return ContextCompat.checkSelfPermission(
                fragment.requireContext(),
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        }
    }
}
