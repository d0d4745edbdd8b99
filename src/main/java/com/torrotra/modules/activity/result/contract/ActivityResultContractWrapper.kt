package com.torrotra.modules.activity.result.contract

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import java.util.concurrent.atomic.AtomicReference

/**
 * A class for creating an activity result contract that use the provided inner contract.
 *
 * @param InputWrapper The type of the input for this contract.
 * @param OutputWrapper The type of the output for this contract.
 * @param InputWrapped The type of the input for the inner contract.
 * @param OutputWrapped The type of the output for the inner contract.
 * @param activityResultContractWrapped The instance of the inner contract that is used for all the action.
 */
abstract class ActivityResultContractWrapper<
        InputWrapper,
        OutputWrapper,
        InputWrapped,
        OutputWrapped>(
    private val activityResultContractWrapped: ActivityResultContract<InputWrapped, OutputWrapped>,
) : ActivityResultContract<InputWrapper, OutputWrapper>() {

    /**
     * Stores the last used Input. After getting a result, this Input is used to create the output.
     */
    private val pendingInput: AtomicReference<InputWrapper?> = AtomicReference(null)

    /**
     * Gets an Intent that can be used to launch to an Activity. Captures the input and stores it, so the output can have the correct
     * wrapper call.
     */
    override fun createIntent(context: Context, input: InputWrapper): Intent {
        // The input is stored only after the inner createIntent returns, so if that call throws,
        // the previous pending input stays.
        return activityResultContractWrapped.createIntent(context, toWrappedInput(input)).also {
            // Only the latest input is kept. A second launch before the first result arrives
            // overwrites it, so the first result is mapped with the second input.
            pendingInput.set(input)
        }
    }

    override fun getSynchronousResult(
        context: Context,
        input: InputWrapper,
    ): SynchronousResult<OutputWrapper>? {
        // The synchronous path converts the input passed in directly and never reads or stores
        // pendingInput.
        val synchronousResult: SynchronousResult<OutputWrapped>? =
            activityResultContractWrapped.getSynchronousResult(context, toWrappedInput(input))

        // A synchronous result whose value is null is treated as no synchronous result, so the
        // launch goes on through createIntent.
        return synchronousResult?.value?.let {
            SynchronousResult(toOutput(it, input))
        }
    }

    /**
     * Parses the result that came from an Intent. The last Input, stored in
     * {@link #createIntent(Context, Object)}, is used to provide the correct wrapper.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): OutputWrapper {
        return activityResultContractWrapped.parseResult(resultCode, intent).let {
            // pendingInput is null when createIntent never ran on this instance, so toOutput must
            // accept a null input. The value is not cleared after parsing.
            toOutput(it, pendingInput.get())
        }
    }

    /**
     * Converts the wrapped output to the output of this contract, see the implementation in sub-classes for more details.
     */
    abstract fun toOutput(wrappedOutput: OutputWrapped, input: InputWrapper?): OutputWrapper

    /**
     * Converts the input to the wrapped input, see the implementation in sub-classes for more details.
     */
    abstract fun toWrappedInput(input: InputWrapper): InputWrapped
}
