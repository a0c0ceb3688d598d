// Stand-in for the host server's InputRegistry: launches and stops inputs and keeps their states by input id.
package org.graylog2.shared.inputs;

import org.graylog2.plugin.IOState;
import org.graylog2.plugin.buffers.InputBuffer;
import org.graylog2.plugin.inputs.MessageInput;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import javax.annotation.Nullable;
import javax.inject.Inject;
import javax.inject.Singleton;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

@Singleton
public class InputRegistry {
    private static final Logger LOG = LoggerFactory.getLogger(InputRegistry.class);

    private final InputBuffer inputBuffer;
    private final Map<String, IOState<MessageInput>> inputStates = new ConcurrentHashMap<>();

    @Inject
    public InputRegistry(InputBuffer inputBuffer) {
        this.inputBuffer = inputBuffer;
    }

    public IOState<MessageInput> launch(MessageInput input) {
        final IOState<MessageInput> state = new IOState<>(input, IOState.Type.STARTING);
        inputStates.put(input.getId(), state);
        try {
            input.launch(inputBuffer);
            state.setState(IOState.Type.RUNNING);
        } catch (Exception e) {
            LOG.error("Could not launch input {}", input.getUniqueReadableId(), e);
            state.setState(IOState.Type.FAILED);
        }
        return state;
    }

    @Nullable
    public IOState<MessageInput> stop(String inputId) {
        final IOState<MessageInput> state = inputStates.remove(inputId);
        if (state == null) {
            return null;
        }
        state.getStoppable().stop();
        state.setState(IOState.Type.STOPPED);
        return state;
    }

    @Nullable
    public IOState<MessageInput> getInputState(String inputId) {
        return inputStates.get(inputId);
    }

    public Set<IOState<MessageInput>> getInputStates() {
        return new HashSet<>(inputStates.values());
    }

    public void stopAll() {
        for (String inputId : Set.copyOf(inputStates.keySet())) {
            stop(inputId);
        }
    }
}
