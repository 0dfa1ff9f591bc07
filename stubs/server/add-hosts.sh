#!/bin/bash
# Points the app's TEST host names at this machine, where the stand-in server listens
# (stubs/server). Adds the line to /etc/hosts only when it is missing.
set -euo pipefail
LINE="127.0.0.1 test.inventory-app.example beta.g1.inventory-app.example test.primary-domain.example g1.regional-domain.example betaidentity.idp.example betasso.g1.sso-host.example"
grep -qF "$LINE" /etc/hosts || echo "$LINE" >> /etc/hosts
