// Stand-in for the host server's InputSetupService: a service whose stop stops every running input.
package org.graylog2.shared.initializers;

import com.google.common.util.concurrent.AbstractIdleService;
import org.graylog2.shared.inputs.InputRegistry;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class InputSetupService extends AbstractIdleService {
    private final InputRegistry inputRegistry;

    @Inject
    public InputSetupService(InputRegistry inputRegistry) {
        this.inputRegistry = inputRegistry;
    }

    @Override
    protected void startUp() {
    }

    @Override
    protected void shutDown() {
        inputRegistry.stopAll();
    }
}
